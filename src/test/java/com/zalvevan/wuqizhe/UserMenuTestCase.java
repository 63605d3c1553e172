package com.zalvevan.wuqizhe;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvevan.wuqizhe.dialog.ActivityDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the server entries through the user tab's menus (user2/menu1, menu2, menu3) and taps
 * rows of the lists the screens show.
 */
public abstract class UserMenuTestCase extends AppTestCase {

    /** The stand-in's base URL, as its answers name it. */
    protected final String base = System.getProperty("wuqizhe.api");

    /** Launches (logged in as userName when given), closes the activity dialog, opens the user tab. */
    protected MainActivity openUserTab(String userName) {
        if (userName != null) signIn(userName);
        MainActivity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActivityDialog);
        ShadowDialog.getLatestDialog().dismiss();
        settle(1000);
        activity.findViewById(R.id.navigation_user).performClick();
        RecyclerView menu3 = activity.findViewById(R.id.user_common);
        waitFor(() -> menu3.getAdapter().getItemCount() == 6);
        return activity;
    }

    /** Taps the row at the adapter position (header views count) once it is laid out. */
    protected static void tap(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Waits until the top screen is of that class and returns it. */
    protected <T extends Fragment> T waitForTop(Class<T> type) {
        waitFor(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** The first view under root (depth first) that passes the test, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (root == null || test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list under root whose adapter is of that class, or null. */
    protected static RecyclerView list(View root, Class<?> adapterType) {
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && adapterType.isInstance(((RecyclerView) v).getAdapter()));
    }

    /** The view under root showing exactly that text, or null. */
    protected static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Runs the main looper for ms of clock time (animations, smooth scrolls). */
    protected static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

/*
 * Brings a test to the app's user tab through its real views: optional sign-in, launch, dismissing
 * the activity dialog, tapping the navigation tab, then waiting until a menu or page list has
 * filled. Each helper returns that filled RecyclerView, so a test can go on to tap its rows.
 */
package com.zalvevan.wuqizhe;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvevan.wuqizhe.dialog.ActivityDialog;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.user.UserFragment;

import org.robolectric.shadows.ShadowDialog;

/**
 * Reaches the user tab, its screens and the server entries of its menus (user2/menu1, menu2,
 * menu3) the way a user does.
 */
public abstract class UserTestCase extends AppTestCase {

    /** Taps the 我的 tab of the running activity and waits for its first menu (user2/menu1.html); returns that list. */
    protected static RecyclerView openUserTab(MainActivity activity) {
        activity.findViewById(R.id.navigation_user).performClick();
        // UserFragment is a child of MainFragment, not of the activity, so the lookup goes through
        // MainFragment.
        UserFragment user = activity.findFragment(MainFragment.class).findChildFragment(UserFragment.class);
        RecyclerView menu = user.getView().findViewById(R.id.user_inner);
        waitFor(() -> row(menu, "联系客服") != null);
        return menu;
    }

    /** Launches (logged in as userName when given), closes the activity dialog, opens the user tab and waits for its third menu. */
    protected MainActivity launchToUserTab(String userName) {
        // Signing in before launch makes the activity start already logged in.
        if (userName != null) signIn(userName);
        MainActivity activity = launch();
        // Waits until the newest dialog is an ActivityDialog, then dismisses whatever dialog is
        // newest at that moment, so a dialog opened in between would be dismissed instead.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActivityDialog);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(1000);
        activity.findViewById(R.id.navigation_user).performClick();
        RecyclerView menu3 = activity.findViewById(R.id.user_common);
        // This waits on the third menu, user_common, not the first, and only an item count of
        // exactly six ends the wait.
        waitFor(() -> menu3.getAdapter().getItemCount() == 6);
        return activity;
    }

    /** Taps tab i of the screen's tab strip and returns the list of the page it shows, once loaded. */
    protected static RecyclerView tab(Fragment screen, int i) {
        // Tab views are the children of the first child of fans_tab; an i past the last tab makes
        // getChildAt return null, so the click throws.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.fans_tab)).getChildAt(0);
        strip.getChildAt(i).performClick();
        // Waiting until the visible page's refresh layout stops refreshing means the returned list
        // has finished its load.
        waitFor(() -> visiblePage(screen) != null
                && !((SwipeRefreshLayout) visiblePage(screen).getView().findViewById(R.id.refresh)).isRefreshing());
        return visiblePageList(screen);
    }

    /** The list under root whose adapter is of that class, or null. */
    protected static RecyclerView list(View root, Class<?> adapterType) {
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && adapterType.isInstance(((RecyclerView) v).getAdapter()));
    }
}

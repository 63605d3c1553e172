package com.zalvevan.wuqizhe;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.user.UserFragment;

/** Reaching the user tab and its screens the way a user does. */
public abstract class UserTestCase extends AppTestCase {

    /** Taps the 我的 tab and waits for its first menu (user2/menu1.html); returns that list. */
    protected static RecyclerView openUserTab(MainActivity activity) {
        activity.findViewById(R.id.navigation_user).performClick();
        UserFragment user = activity.findFragment(MainFragment.class).findChildFragment(UserFragment.class);
        RecyclerView menu = user.getView().findViewById(R.id.user_inner);
        waitFor(() -> row(menu, "联系客服") != null);
        return menu;
    }

    /** The list's row (its itemView) that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits until the screen of that type is on top (its enter animation done). */
    protected <T extends Fragment> T screen(Class<T> type) {
        waitFor(() -> type.isInstance(top()));
        idle();
        return type.cast(top());
    }

    /** Taps tab i of the screen's tab strip and returns the list of the page it shows, once loaded. */
    protected static RecyclerView tab(Fragment screen, int i) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.fans_tab)).getChildAt(0);
        strip.getChildAt(i).performClick();
        waitFor(() -> shownPage(screen) != null
                && !((SwipeRefreshLayout) shownPage(screen).getView().findViewById(R.id.refresh)).isRefreshing());
        return shownPage(screen).getView().findViewById(R.id.list);
    }

    private static Fragment shownPage(Fragment screen) {
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) return page;
        }
        return null;
    }
}

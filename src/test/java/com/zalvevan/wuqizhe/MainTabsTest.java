/*
 * Tests the main screen: bottom tabs and their icons, reselecting home, back handling with the
 * search view and the two-press exit, the activity dialog the server sends, token sync through the
 * hidden web view, and submitting a search. Each test launches MainActivity and reads views,
 * fragments, dialogs and toasts after idle or waitFor. The relaunch test checks that a new
 * activity in the same process syncs again and receives RemoteAction's dialogs.
 */
package com.zalvevan.wuqizhe;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.zalvevan.wuqizhe.dialog.ActivityDialog;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.RemoteAction;
import com.zalvevan.wuqizhe.fragment.home.HomeFragment;
import com.zalvevan.wuqizhe.fragment.list.ListFragment;
import com.zalvevan.wuqizhe.fragment.love.LoveFragment;
import com.zalvevan.wuqizhe.fragment.webview.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (the start: tabs, reselect, back, activity dialog, token sync) and job 7 (search submit). */
public class MainTabsTest extends AppTestCase {

    @Test
    public void tabTapSwapsVisiblePageAndSelectedIcon() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_love).performClick();
        // idle runs the tab switch before the visibility checks.
        idle();

        MainFragment main = activity.findFragment(MainFragment.class);
        assertTrue(main.findChildFragment(LoveFragment.class).getView().isShown());
        assertFalse(main.findChildFragment(HomeFragment.class).getView().isShown());
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        // icon gives the resource id each tab's drawable was created from: the selected tab uses
        // its _select image, the others their plain one.
        assertEquals(R.mipmap.tab_love_select, icon(navigation, MainFragment.LOVE));
        assertEquals(R.mipmap.tab_home, icon(navigation, MainFragment.HOME));
    }

    @Test
    public void reselectingHomeReloadsFirstPageAtTopElseScrollsToTop() {
        MainActivity activity = launch();
        RecyclerView list = firstPageList(activity.findViewById(R.id.home_pager));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        int firstPage = list.getAdapter().getItemCount();
        // Loading a second page and returning to the top sets up the case where reselecting home
        // reloads.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        list.scrollBy(0, -100000);

        activity.findViewById(R.id.navigation_home).performClick();
        // The count returning to firstPage shows the extra page was dropped and the first page
        // loaded again.
        waitFor(() -> list.getAdapter().getItemCount() == firstPage);

        // Scrolled down 300 pixels, reselecting home scrolls back instead of reloading; requiring
        // row 0's top at 0 rules out row 0 being only partly in view.
        list.scrollBy(0, 300);
        activity.findViewById(R.id.navigation_home).performClick();
        waitFor(() -> firstVisiblePosition(list) == 0
                && list.getChildAt(0).getTop() == 0);
    }

    @Test
    public void backClosesSearchThenSecondBackWithinTwoSecondsFinishes() {
        MainActivity activity = launch();
        MaterialSearchView search = activity.findViewById(R.id.search_view);
        activity.findViewById(R.id.navigationSearch).performClick();
        // With search open, the first back only closes it and shows no toast.
        activity.onBackPressed();
        assertFalse(search.isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        // The next back only warns, and the one after it, within two seconds, finishes the
        // activity; the test runs these calls back to back.
        assertEquals("再按一次", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityDialogShowsAndItsPictureOpensTheList() {
        launch();
        // The activity dialog appears once the server's answer has arrived after launch.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActivityDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the picture (the first image) runs the server's action: list l1
        viewOfType(dialog.getWindow().getDecorView(), ImageView.class).performClick();
        waitFor(() -> top() instanceof ListFragment);
    }

    @Test
    public void storedTokenIsSyncedThroughTheHiddenWebViewAlsoAfterARelaunch() {
        signIn("13800138000");
        MainActivity activity = launch();
        WebView hideWeb = activity.findViewById(R.id.hideWeb);
        // signIn stored the token before launch, so launching loads the sync URL with it.
        assertEquals("https://app.shop.example/syn/token.html?token=tok-10001", loadedUrl(hideWeb));

        // the app is closed and opened again in the same process: the new activity syncs, and
        // RemoteAction's dialogs belong to it
        controller.pause().stop().destroy();
        MainActivity relaunched = launch();
        assertEquals("https://app.shop.example/syn/token.html?token=tok-10001", loadedUrl(relaunched.findViewById(R.id.hideWeb)));
        // An alert action run through RemoteAction must build its dialog on the relaunched
        // activity; comparing base contexts by identity fails if the dialog is tied to the
        // destroyed one.
        ActionEntry alert = new ActionEntry();
        alert.action_type = "alert";
        alert.action_value = "hi";
        RemoteAction.execute(relaunched.findFragment(MainFragment.class), alert);
        assertSame(relaunched, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void searchSubmitOpensTheSearchPageWithToken() {
        signIn("13800138000");
        MainActivity activity = launch();
        activity.findViewById(R.id.navigationSearch).performClick();
        EditText box = searchBox(activity);
        box.setText("蓝牙 耳机");
        // onEditorAction with IME_ACTION_SEARCH submits the query as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertTrue(top() instanceof WebFragment);
        // The query is URL-encoded, so the space becomes '+', and the stored token is appended.
        assertEquals("https://app.shop.example/search3/?q=%E8%93%9D%E7%89%99+%E8%80%B3%E6%9C%BA&token=tok-10001",
                loadedUrl(top().getView()));
        // Submitting also closes the search view.
        assertFalse(activity.findViewById(R.id.search_view).isShown());
    }

    private static int icon(BottomNavigationView navigation, int position) {
        // position is a menu index such as MainFragment.LOVE or MainFragment.HOME.
        return shadowOf(navigation.getMenu().getItem(position).getIcon()).getCreatedFromResId();
    }
}

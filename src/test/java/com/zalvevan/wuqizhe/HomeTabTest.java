/*
 * Robolectric tests of the home tab: the paged item lists, sorting, category pages, paging,
 * pull-to-refresh, the first-run privacy dialog, clipboard search and failure handling. Each test
 * launches MainActivity, takes the RecyclerView of the pager's first page, and polls with waitFor
 * until the list the shared server fills reaches the expected state. server.down, hold and release
 * control how that server answers. The helpers at the end bring the sort header into view before
 * rows are read, find sort tabs by their text, and drive a pull-to-refresh with raw touch events.
 */
package com.zalvevan.wuqizhe;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.home.HomeFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the home tab. */
public class HomeTabTest extends AppTestCase {

    @Test
    public void pagesShowHeaderAndSortedItems() {
        MainActivity activity = launch();
        RecyclerView list = firstPageList(activity.findViewById(R.id.home_pager));
        // A count above 10 means the first page of items has arrived, not just the header rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(java.util.Arrays.asList("今日爆款：每日坚果", "9.9包邮", "品牌特卖", "百草味芒果干120g")));
        // waitFor is needed because the list is filled asynchronously; until then firstItem
        // returns null or an older title.
        waitFor(() -> "三只松鼠每日坚果750g".equals(firstItem(list)));

        // Each sort tab reloads the list in its own order, so each expected first title depends on
        // the server's fixed data.
        sortTab(list, "销量").performClick();
        waitFor(() -> "抽纸30包整箱".equals(firstItem(list)));
        sortTab(list, "最新").performClick();
        waitFor(() -> "洗衣凝珠52颗".equals(firstItem(list)));
        sortTab(list, "价格").performClick();
        waitFor(() -> "防晒冰丝袖套".equals(firstItem(list)));
        // 价格 starts ascending; the first reselect only turns its arrow up, the next one sorts descending
        sortTab(list, "价格").performClick();
        sortTab(list, "价格").performClick();
        waitFor(() -> "牛仔外套".equals(firstItem(list)));

        // the 数码 category is its own page, loaded from its own url
        ViewGroup strip = activity.findViewById(R.id.home_tab);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();
        // The category tap shows a different page, so the list held in list no longer applies;
        // visiblePageList reads the pager's current page through the HomeFragment instead.
        HomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
        waitFor(() -> "无线蓝牙耳机".equals(firstItem(visiblePageList(home))));
    }

    @Test
    public void loadMoreToTheEndThenPullToRefresh() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = firstPageList(activity.findViewById(R.id.home_pager));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // firstPage counts the header rows, the first page of items and the footer, so that after
        // the refresh below the test can require exactly this count again.
        int firstPage = list.getAdapter().getItemCount();
        for (int page = 2; page <= 4; page++) { // the last one holds 2 items
            int before = list.getAdapter().getItemCount();
            // Scrolling far past the end triggers the adapter's load-more. Waiting for the count
            // to grow before the next scroll keeps the pages requested one at a time.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() > before);
        }
        // 32 items, a sort header, the header and the footer
        assertEquals(35, list.getAdapter().getItemCount());
        // One more scroll after the last page makes the footer switch to its end-of-list text.
        list.scrollBy(0, 100000);
        waitFor(() -> texts(list).contains("已经到底了"));

        // The list must be back at the top, or the SwipeRefreshLayout treats the drag as a scroll
        // of its child rather than as a refresh.
        list.scrollBy(0, -100000);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pull(refresh);
        // The count returning to firstPage shows the loaded pages were replaced rather than
        // appended, and isRefreshing false shows the spinner was stopped.
        waitFor(() -> list.getAdapter().getItemCount() == firstPage && !refresh.isRefreshing());
    }

    @Test
    public void privacyDialogShowsOnFirstRunOnly() {
        launch();
        // On a fresh install no other AlertDialog is showing, so the first showing one found here
        // is the privacy prompt.
        AlertDialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default of true makes this assertion fail unless the positive button actually wrote
        // isFirstRun false to the "share" preferences.
        assertFalse(context().getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        // The first activity is torn down and ShadowDialog's record is cleared, so that a dialog
        // left from the first launch cannot be found on the second.
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        launch();
        assertNull(privacyDialog());
    }

    @Test
    public void searchButtonOpensSearchWithTheClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before launch; the search button should then open the search
        // view with this text already in the box.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "无线蓝牙耳机"));
        MainActivity activity = launch();
        activity.findViewById(R.id.navigationSearch).performClick();
        assertTrue(((MaterialSearchView) activity.findViewById(R.id.search_view)).isShown());
        assertEquals("无线蓝牙耳机", searchBox(activity).getText().toString());
    }

    @Test
    public void aFailedLoadMoreShowsTheErrorAndCanBeRetried() {
        MainActivity activity = launch();
        RecyclerView list = firstPageList(activity.findViewById(R.id.home_pager));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        int firstPage = list.getAdapter().getItemCount();
        // With the server down the load-more request fails, so the footer changes to its retry
        // text and a toast reports the error.
        server.down(true);
        list.scrollBy(0, 100000);
        waitFor(() -> texts(list).contains("没加载出来，点这里再试"));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        server.down(false);
        // Tapping the footer requests the same page again; the server is back up, so the list
        // grows past firstPage.
        viewWithText(list, "没加载出来，点这里再试").performClick();
        waitFor(() -> list.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void reselectingHomeDuringALoadMoreKeepsTheLoadedPage() {
        MainActivity activity = launch();
        RecyclerView list = firstPageList(activity.findViewById(R.id.home_pager));
        waitFor(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getAdapter().getItemCount() > 10);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // hold leaves the next request unanswered, which keeps the load-more in flight while home
        // is reselected.
        server.hold();
        list.scrollBy(0, 100000);
        // isLoading becoming true shows the load-more request has actually started and is waiting.
        waitFor(adapter::isLoading);
        list.scrollBy(0, -100000);
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_home);
        server.release();
        // the second page is added to the first
        waitFor(() -> adapter.getData().size() == 21);
    }

    @Test
    public void leavingBeforeTheCategoriesArriveDoesNotCrash() {
        // Errors RxJava reports through its global handler are collected into rxErrors instead of
        // being lost, so a late answer that fails on a dead view shows up in the assertion.
        collectRxErrors();
        server.hold();
        launch();
        // The activity is destroyed while the category request is still held, so release delivers
        // the answer to a screen that no longer exists.
        controller.pause().stop().destroy();
        controller = null;
        server.release();
        settle(1000);
        // Comparing with an empty list, rather than checking isEmpty, prints any collected errors
        // in the failure message.
        assertEquals(new ArrayList<Throwable>(), rxErrors);
    }

    @Test
    public void categoryRetriesStopWithTheViewAndStartAgainWithANewOne() {
        AtomicInteger requests = new AtomicInteger();
        server.down(true);
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            requests.incrementAndGet();
            return observer;
        });
        launch();
        settle(2000);
        // The count is cleared after the first screen's retries, so only subscriptions made by the
        // recreated screen are counted.
        requests.set(0);
        // a recreated home screen asks again
        controller.recreate();
        settle(2000);
        assertTrue(requests.get() > 0);
        controller.pause().stop().destroy();
        controller = null;
        // After the screen is destroyed, three seconds with no new subscription show the retries
        // stopped with it.
        requests.set(0);
        settle(3000);
        assertEquals(0, requests.get());
    }

    /** Title of the first item row (after the header and the sort header), or null. */
    private static String firstItem(RecyclerView list) {
        // Positions 0 and 1 are the header and the sort header, so fewer than 3 rows means no item
        // yet; returning null lets waitFor keep polling.
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3) return null;
        showSortHeader(list);
        // findViewHolderForAdapterPosition returns null when row 2 is not laid out, which is why
        // showSortHeader scrolls it into place first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        TextView title = row == null ? null : (TextView) row.itemView.findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /** Brings the sort header to the top of the list (it does not stick in this build). */
    private static void showSortHeader(RecyclerView list) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        idle();
    }

    private static View sortTab(RecyclerView list, String title) {
        showSortHeader(list);
        // Every child of the sort header row is read as a TextView, and the row is taken to be
        // laid out after showSortHeader.
        ViewGroup sort = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        for (int i = 0; i < sort.getChildCount(); i++) {
            if (((TextView) sort.getChildAt(i)).getText().toString().equals(title)) return sort.getChildAt(i);
        }
        throw new AssertionError("no sort tab " + title);
    }

    /** A finger drag down the refresh layout. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Every event shares one timestamp; the layout reacts to the positions, not to the timing.
        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The finger goes down at y 10 and moves in 30-pixel steps to 600, a drag of 590 pixels,
        // long enough that the layout is refreshing after the UP, as the assertion checks.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(refresh.isRefreshing());
        // the spinner's animation end (not drawn here) calls the layout's refresh listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static AlertDialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing counts, so dialogs already dismissed but still
            // listed by ShadowDialog are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }
}

/*
 * Tests the brand, note, love and user tabs of MainActivity's bottom navigation: what each shows
 * once its data loads, and where their buttons lead. It also covers how their lists behave when
 * the server fails, answers late, or answers after the activity is gone. server.down, hold and
 * release steer the answers. pull() starts a refresh the way a finger would. collectRxErrors fills
 * rxErrors with errors that would otherwise go unseen. A test that changes server-side favourites
 * restores them in a finally block, so later tests see the same data.
 */
package com.zalvevan.wuqizhe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.love.page.LoveBrandFragment;
import com.zalvevan.wuqizhe.fragment.login.LoginFragment;
import com.zalvevan.wuqizhe.fragment.note.NoteFragment;
import com.zalvevan.wuqizhe.fragment.user.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 3-6: the brand, note, love and user tabs. */
public class TabPagesTest extends AppTestCase {

    @Test
    public void brandTabShowsPagesOfBrandsWithItemStrips() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_brand).performClick();
        ViewPager pager = activity.findViewById(R.id.brand_pager);
        // firstPageList returns the list of the pager's first page. Waiting on its texts covers
        // both the tab switch and the load.
        RecyclerView list = firstPageList(pager);
        waitFor(() -> texts(list).contains("优衣裳"));
        assertEquals(Arrays.asList("全部品牌", "服饰鞋包"), texts(activity.findViewById(R.id.brand_tab)));
        // the header banner, then each brand with the strip of its items
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("品牌特卖", "优衣裳", "基础款服饰 低至5折",
                "纯棉短袖T恤男", "49.00", "休闲运动裤")));
    }

    @Test
    public void noteTabShowsHelpImagesAndItsSearchButtonOpensSearch() {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Set before launch. The note tab's search button must bring this clipboard text into the
        // search box, as the last assertion checks.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "防晒霜"));
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_note).performClick();
        RecyclerView list = activity.findFragment(MainFragment.class).findChildFragment(NoteFragment.class)
                .getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View firstImage = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        // Image height follows the screen width at a 400:750 ratio. For example, a 1080 px wide
        // screen gives 1080 * 400 / 750 = 576 px. Integer division drops any remainder.
        assertEquals(ScreenUtils.getScreenWidth() * 400 / 750, firstImage.getLayoutParams().height);

        activity.findViewById(R.id.taobaoSearch).performClick();
        assertTrue(activity.findViewById(R.id.search_view).isShown());
        assertEquals("防晒霜", searchBox(activity).getText().toString());
    }

    @Test
    public void noteTabShowsANetworkError() {
        // The server is down before launch, so the note tab's very first request already fails.
        server.down(true);
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_note).performClick();
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loveTabShowsPagesOfMallsInThreeColumns() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_love).performClick();
        ViewPager pager = activity.findViewById(R.id.love_pager);
        RecyclerView list = firstPageList(pager);
        waitFor(() -> texts(list).contains("天猫"));
        assertEquals(Arrays.asList("综合商城", "海淘"), texts(activity.findViewById(R.id.love_tab)));
        // Each mall cell contributes two texts, its name then its rebate line, so the first six
        // texts are three malls.
        assertEquals(Arrays.asList("天猫", "最高返5%", "淘宝", "最高返8%", "京东", "最高返6%"), texts(list).subList(0, 6));
        // three to a row
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(2).getTop());
        // Cells 0 and 2 share a top edge while cell 3 sits lower, which holds only when a row
        // takes three cells.
        assertTrue(list.getChildAt(3).getTop() > list.getChildAt(0).getTop());
    }

    @Test
    public void guestUserTabShowsMenusAndHeaderTapOpensLogin() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_user).performClick();
        View tab = activity.findViewById(R.id.container);
        waitFor(() -> texts(tab).containsAll(Arrays.asList("我的收益", "9.9包邮", "每日爆款")));
        assertTrue(texts(tab).contains("百草味芒果干"));

        ((View) viewWithText(tab, "点击登录").getParent()).performClick();
        idle();
        // The tap went to the parent of the login label, the header view whose click must open the
        // login screen.
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void loggedInUserTabShowsInfoAndSettingsButtonOpensSettings() {
        signIn("13800138000");
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_user).performClick();
        View tab = activity.findViewById(R.id.container);
        waitFor(() -> texts(tab).containsAll(Arrays.asList("小明", "黄金会员", "128.50", "36.20", "512.80", "5", "我的收益")));

        activity.findViewById(R.id.nav_setting).performClick();
        idle();
        assertTrue(top() instanceof SettingFragment);
    }

    @Test
    public void brandAndMallPagesEndTheirSpinnerWithAnErrorWhenARefreshFails() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_brand).performClick();
        RecyclerView brands = firstPageList(activity.findViewById(R.id.brand_pager));
        waitFor(() -> texts(brands).contains("优衣裳"));
        // The server goes down only after the first page has loaded, so only the refresh fails.
        server.down(true);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) brands.getParent();
        pull(refresh);
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh must still turn the spinner off, not leave it running.
        assertFalse(refresh.isRefreshing());

        server.down(false);
        activity.findViewById(R.id.navigation_love).performClick();
        RecyclerView malls = firstPageList(activity.findViewById(R.id.love_pager));
        waitFor(() -> texts(malls).contains("天猫"));
        // Reset so the waitFor below cannot match the toast left over from the brand page's
        // failure.
        ShadowToast.reset();
        server.down(true);
        SwipeRefreshLayout mallRefresh = (SwipeRefreshLayout) malls.getParent();
        pull(mallRefresh);
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mallRefresh.isRefreshing());
    }

    @Test
    public void reselectingTheBrandTabWhileMoreBrandsLoadKeepsTheList() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.setSelectedItemId(R.id.navigation_brand);
        RecyclerView brands = firstPageList(activity.findViewById(R.id.brand_pager));
        waitFor(() -> texts(brands).contains("优衣裳"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) brands.getAdapter();
        int shown = adapter.getData().size();
        // the next page is asked for at the bottom, and its answer is late; the list is back at the top
        server.hold();
        // A huge scroll reaches the bottom and starts load-more. The equal scroll upward returns
        // to the top before the reselect.
        brands.scrollBy(0, 100000);
        waitFor(adapter::isLoading);
        brands.scrollBy(0, -100000);
        idle();
        navigation.setSelectedItemId(R.id.navigation_brand);
        idle();
        server.release();
        waitFor(() -> !adapter.isLoading());
        // When the held page finally answers after the reselect, the list must keep exactly what
        // page one showed, neither emptied nor grown.
        assertEquals(shown, adapter.getData().size());
        assertTrue(texts(brands).contains("优衣裳"));
    }

    @Test
    public void refreshingFavouritesThatWereAllRemovedEmptiesTheList() throws Exception {
        signIn("13800138000");
        MainActivity activity = launch();
        // The favourites page is built by hand with type "brand" in its arguments and pushed onto
        // MainFragment, without going through a menu.
        LoveBrandFragment page = new LoveBrandFragment();
        Bundle args = new Bundle();
        args.putString("type", "brand");
        page.setArguments(args);
        activity.findFragment(MainFragment.class).start(page);
        waitForTop(LoveBrandFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Waiting for loading to end keeps a pending load-more from adding rows after the delete
        // and skewing the final count.
        waitFor(() -> texts(list).contains("小森林零食") && !adapter.isLoading());
        // the one favourite brand is taken back elsewhere, then the list is pulled
        new URL(API + "brand/love.html?id=b2&action=delete&token=tok-10001").openStream().close();
        // The only favourite was removed through the server's endpoint, outside the app, so only
        // the refresh can notice. The list must end empty, not keep the stale row.
        try {
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
            pull(refresh);
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(0, adapter.getData().size());
        } finally {
            // Adds the favourite back even when an assertion failed, so other tests reading this
            // account's favourites still find it.
            new URL(API + "brand/love.html?id=b2&action=add&token=tok-10001").openStream().close();
        }
    }

    @Test
    public void brandAnswersArrivingAfterTheAppClosedTouchNoViews() {
        // From here on, errors RxJava could not hand to anyone go into rxErrors, which must stay
        // empty.
        collectRxErrors();
        // the brand categories keep failing, and are retried, until the app is closed
        MainActivity activity = launch();
        server.down(true);
        activity.findViewById(R.id.navigation_brand).performClick();
        // Lets the failing category request fail and be retried for a while before the activity is
        // torn down.
        idleFor(1200);
        // The activity is destroyed while retries are still pending. Bringing the server back then
        // lets a late answer succeed, and settle gives it 2000 ms to try to reach views that are
        // gone.
        controller.pause().stop().destroy();
        controller = null;
        server.down(false);
        settle(2000);
        // An empty list means no answer that arrived after the destroy threw into RxJava.
        assertEquals(new ArrayList<>(), rxErrors);

        // a brand page's refresh answered after the app closed
        activity = launch();
        activity.findViewById(R.id.navigation_brand).performClick();
        RecyclerView brands = firstPageList(activity.findViewById(R.id.brand_pager));
        waitFor(() -> texts(brands).contains("优衣裳"));
        server.hold();
        // The refresh goes out while answers are held, so its answer can only arrive after the
        // activity below is destroyed.
        pull((SwipeRefreshLayout) brands.getParent());
        controller.pause().stop().destroy();
        controller = null;
        server.release();
        settle(2000);
        assertEquals(new ArrayList<>(), rxErrors);
    }

    /** A pull on the refresh layout: its spinner shows and its listener is told, as after a finger's pull. */
    private static void pull(SwipeRefreshLayout refresh) {
        try {
            // SwipeRefreshLayout keeps its refresh listener in the private mListener field and
            // offers no public way to fire it, so reflection reads it. A missing or inaccessible
            // field becomes an AssertionError and fails the test.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Spinner first, then onRefresh, in the order a real pull produces. Code that later
            // checks isRefreshing sees the same state.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

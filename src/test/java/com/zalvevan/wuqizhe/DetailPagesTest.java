/*
 * Opens detail screens from the user tab's menus and checks their rows against the server's canned
 * data, along with a failed load-more and leaving a screen before its answer arrives. Rows are
 * read one position at a time through rowTitles, which scrolls the list. Screens are found with
 * waitForTop because each one opens asynchronously.
 */
package com.zalvevan.wuqizhe;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvevan.wuqizhe.adapter.GridAdapter;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.fragment.brand.BrandDetailFragment;
import com.zalvevan.wuqizhe.fragment.jiu.JiuFragment;
import com.zalvevan.wuqizhe.fragment.list.ListFragment;
import com.zalvevan.wuqizhe.fragment.note.NoteDetailFragment;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Brand, note, item list and topic screens (RemoteAction brand, note, list, jiu). */
public class DetailPagesTest extends UserTestCase {

    @Test
    public void brandDetailShowsTheBrandItsItemsAndSimilarBrands() {
        MainActivity activity = launchToUserTab(null);
        // 品牌推荐 (menu3) opens brand b3
        clickRow(activity.findViewById(R.id.user_common), 1);
        View screen = waitForTop(BrandDetailFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // 11 rows: the brand header, four items, the similar header and five similar brands.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);

        assertEquals("极客数码", ((TextView) screen.findViewById(R.id.navigationTitle)).getText().toString());
        assertEquals(Arrays.asList("极客数码", "无线蓝牙耳机", "快充数据线三条装", "20000毫安充电宝", "机械键盘青轴",
                "相似推荐", "优衣裳", "小森林零食", "花漾美妆", "暖居家纺", "步履鞋业"), rowTitles(list, 11));
    }

    @Test
    public void noteDetailShowsTheNoteAndTogglesLoveAndLike() {
        MainActivity activity = launchToUserTab("buyer@example.com");
        // 达人笔记 (menu3) opens note n1
        clickRow(activity.findViewById(R.id.user_common), 2);
        View screen = waitForTop(NoteDetailFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // 7 rows: the banner, the author, the note text, the related header and three products.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);

        assertEquals("穿搭小姐姐", ((TextView) screen.findViewById(R.id.navName)).getText().toString());
        // the banner's first image carries its stickers as tags
        assertEquals(Arrays.asList("纯棉短袖T恤", "¥49", "休闲运动裤"),
                texts(viewOfType(list.findViewHolderForAdapterPosition(0).itemView, ViewPager.class).getChildAt(0)));
        assertEquals(Arrays.asList("纯棉短袖T恤", "穿搭小姐姐", "一件白T配运动裤，简单又清爽，袖套防晒必备。", "相关商品",
                "纯棉短袖T恤男", "休闲运动裤", "防晒冰丝袖套"), rowTitles(list, 7));

        // love and like turn on, then off again (the server answers each toggle)
        TextView loveText = screen.findViewById(R.id.love_text), likeText = screen.findViewById(R.id.like_text);
        assertEquals("收藏", loveText.getText().toString());
        assertEquals("128", likeText.getText().toString());
        // Each label changes only after the server answers, so every click is followed by a wait;
        // the second click of each pair must restore the first value, going from 128 to 129 and
        // back.
        screen.findViewById(R.id.love_button).performClick();
        waitFor(() -> loveText.getText().toString().equals("已收藏"));
        screen.findViewById(R.id.love_button).performClick();
        waitFor(() -> loveText.getText().toString().equals("收藏"));
        screen.findViewById(R.id.like_button).performClick();
        waitFor(() -> likeText.getText().toString().equals("129"));
        screen.findViewById(R.id.like_button).performClick();
        waitFor(() -> likeText.getText().toString().equals("128"));
    }

    @Test
    public void itemListShowsTitleActivityGridAndSortedPages() {
        MainActivity activity = launchToUserTab(null);
        // 今日上新 (menu2) opens list l1, newest first
        clickRow(activity.findViewById(R.id.user_outer), 1);
        View screen = waitForTop(ListFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // More than 10 means page 1's rows are in, past the two header rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);

        assertEquals("今日上新", ((TextView) screen.findViewById(R.id.navigationTitle)).getText().toString());
        assertEquals(2, list(screen, ImageAdapter.class).getAdapter().getItemCount());
        // header grid, sort header, page 1 (10 rows), load-more cell; reaching the end loads page 2
        assertEquals(Arrays.asList("", "综合", "洗衣凝珠52颗", "香薰蜡烛礼盒", "防晒霜SPF50"), rowTitles(list, 5));
        // Positions are 0 for the grid, 1 for the sort header, 2 to 11 for page 1 and 12 for the
        // load-more cell; showing that cell fetches page 2, giving 2 + 20 + 1 = 23.
        list.scrollToPosition(12);
        waitFor(() -> list.getAdapter().getItemCount() == 23);

        // 价格 sorts by price, low to high, from page 1 again
        list.scrollToPosition(0);
        // The list was scrolled down for page 2; after scrolling back, 50 ms of looper time lays
        // out the sort header so viewWithText can find it.
        idleFor(50);
        viewWithText(list, "价格").performClick();
        // 13 = 2 headers + page 1's 10 rows + the load-more cell, so sorting restarts at page 1;
        // the cheapest item must now be the first row, at position 2.
        waitFor(() -> list.getAdapter().getItemCount() == 13 && "防晒冰丝袖套".equals(rowTitles(list, 3).get(2)));
    }

    @Test
    public void topicPageShowsHeaderSectionsAndTabPages() {
        MainActivity activity = launchToUserTab(null);
        // 9.9包邮 (menu2) opens topic j1
        clickRow(activity.findViewById(R.id.user_outer), 0);
        JiuFragment jiu = waitForTop(JiuFragment.class);
        View screen = jiu.getView();
        // More than one row means items beyond the load-more cell have arrived.
        waitFor(() -> pageList(jiu, 0) != null && pageList(jiu, 0).getAdapter() != null
                && pageList(jiu, 0).getAdapter().getItemCount() > 1);

        // Each header part is read as its visible texts, in layout order.
        assertEquals(Arrays.asList("9.9包邮专场", "1/1"), texts(screen.findViewById(R.id.banner)));
        assertEquals(Arrays.asList("零食", "日用", "已下架"), texts(screen.findViewById(R.id.category)));
        assertEquals(Arrays.asList("快充数据线三条装", "9.90", "手机支架桌面款", "9.90"), texts(screen.findViewById(R.id.scroll)));
        assertEquals(Arrays.asList("9.9包邮", "19.9特惠"), texts(screen.findViewById(R.id.jiu_tab)));
        // tab 9.9包邮: the six items up to 9.90 (with sort header and load-more cell)
        assertEquals(6 + 2, pageList(jiu, 0).getAdapter().getItemCount());

        // the grid cell opens a list the server gives no title: the default title shows
        clickRow(list(screen.findViewById(R.id.grid), ImageAdapter.class), 0);
        View list = waitForTop(ListFragment.class).getView();
        assertEquals("最新优惠", ((TextView) list.findViewById(R.id.navigationTitle)).getText().toString());
    }

    @Test
    public void gridCellOfHalfTheWidthSpansHalfTheRow() {
        MainActivity activity = launch();
        GridAdapter adapter = new GridAdapter();
        ImageEntry half = new ImageEntry();
        half.width = 0.5f;
        adapter.addData(half);
        RecyclerView grid = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        grid.setLayoutManager(manager);
        grid.setAdapter(adapter);
        adapter.onCreateViewHolder(grid, 0);
        // A width of 0.5 in a 4-span row gives 0.5 × 4 = 2 spans.
        assertEquals(2, manager.getSpanSizeLookup().getSpanSize(0));
    }

    @Test
    public void itemListShowsAFailedLoadMore() {
        MainActivity activity = launchToUserTab(null);
        clickRow(activity.findViewById(R.id.user_outer), 1);
        RecyclerView list = waitForTop(ListFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // Page 1 is already loaded, so only the load-more request fails; tearDown turns the server
        // back on.
        server.down(true);
        list.scrollToPosition(12);
        waitFor(() -> texts(list).contains("没加载出来，点这里再试"));
        // The failure shows both in the cell and as a toast.
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheTopicPageBeforeItsHeaderArrivesDoesNotCrash() {
        // Installed before launching, so any undeliverable error from this screen is caught.
        collectRxErrors();
        MainActivity activity = launchToUserTab(null);
        // Held answers reach the topic screen only after it is gone.
        server.hold();
        clickRow(activity.findViewById(R.id.user_outer), 0);
        waitForTop(JiuFragment.class);
        activity.onBackPressed();
        idle();
        server.release();
        // Lets the released answers arrive and any retries run; a callback touching the destroyed
        // screen would land in rxErrors.
        settle(1000);
        // Compared with an empty list so that a failure prints the collected errors.
        assertEquals(new ArrayList<Throwable>(), rxErrors);
    }

    /** The item list of the topic page's tab page (pages are added in tab order). */
    private static RecyclerView pageList(JiuFragment jiu, int page) {
        List<Fragment> pages = jiu.getChildFragmentManager().getFragments();
        // Null until the page exists, so callers can poll with it.
        return pages.size() > page ? pages.get(page).getView().findViewById(R.id.list) : null;
    }

    /** The first text of the first count rows ("" for a row without text); scrolls through the list. */
    private static List<String> rowTitles(RecyclerView list, int count) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Scrolling each position into view first lets rows beyond the screen be read; the
            // list is left scrolled to the last one.
            list.scrollToPosition(i);
            idleFor(100);
            // Assumes the row is laid out after 100 ms of looper time; a row with no text counts
            // as an empty title.
            List<String> row = texts(list.findViewHolderForAdapterPosition(i).itemView);
            titles.add(row.isEmpty() ? "" : row.get(0));
        }
        return titles;
    }
}

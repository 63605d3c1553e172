/*
 * Tests for the item detail screen, ItemFragment, reached from rows of the user tab. They check
 * the rows ItemDetailAdapter builds (banner, price and coupon info, description images, related
 * items), the share intent, the tab strip that both scrolls the list and follows it, the dialog
 * for an item the server does not know, and a description that fails while the related items still
 * load. server.hold and release are used to answer the screen's requests one at a time.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.zalvevan.wuqizhe.adapter.ItemDetailAdapter;
import com.zalvevan.wuqizhe.entry.ItemDetailCellEntry;
import com.zalvevan.wuqizhe.fragment.item.ItemFragment;
import com.zalvevan.wuqizhe.fragment.jiu.JiuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Item detail (RemoteAction itemdesc). */
public class ItemDetailTest extends UserTestCase {

    @Test
    public void detailShowsBannerInfoDescriptionRelatedItemsAndShares() {
        MainActivity activity = launchToUserTab(null);
        // 每日爆款 (menu3) opens item i3
        clickRow(activity.findViewById(R.id.user_common), 0);
        View screen = waitForTop(ItemFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // 12 rows: the banner, the info row and the ten rows checked further down.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);

        // viewOfType returns the first ViewPager inside the banner row; its three pages are the
        // item's banner images.
        ViewPager banner = viewOfType(list.findViewHolderForAdapterPosition(0).itemView, ViewPager.class);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("百草味芒果干120g", "9.90", "19.90", "23010", "领券立减10元", "有效期至 2024-06-17"),
                texts(list.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(Arrays.asList("券至2024-06-17", "分享", "9.90"),
                texts((View) screen.findViewById(R.id.bottom_price).getParent()));

        // the description images the item's regex finds in item/content.html, then the related items
        List<String> rows = new ArrayList<>();
        // subList(2, 12) skips the banner and info rows; image rows are compared by their URL, all
        // other rows by their title.
        for (ItemDetailCellEntry row : ((ItemDetailAdapter) list.getAdapter()).getData().subList(2, 12)) {
            rows.add(row.getItemType() == ItemDetailAdapter.IMAGE ? row.image : row.title);
        }
        assertEquals(Arrays.asList("商品详情", API + "img/desc-i3-1.png", API + "img/desc-i3-2.png", "相似推荐",
                "三只松鼠每日坚果750g", "良品铺子猪肉脯200g", "农夫山泉饮用水24瓶", "蒙牛纯牛奶250ml×24",
                "卫龙辣条大礼包", "元气森林气泡水12瓶"), rows);

        // The share button starts an activity whose intent sharedIntent reads: the subject is the
        // item title, and the text is the coupon line followed by the item's share link.
        screen.findViewById(R.id.shareBottomButton).performClick();
        Intent send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals("百草味芒果干120g", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("领券立减10元\nhttp://share.example/share/item.html?id=i3", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsDriveTheScrollAndFollowIt() {
        MainActivity activity = launchToUserTab(null);
        clickRow(activity.findViewById(R.id.user_common), 0);
        View screen = waitForTop(ItemFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        CommonTabLayout tabs = screen.findViewById(R.id.item_tab);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);

        // 推荐 scrolls to the related header (row 5), 详情 to the description header (row 2)
        tabs.getChildAt(2).performClick();
        // idleFor(2000) lets the tab's smooth scroll finish before the first visible row is read.
        idleFor(2000);
        assertEquals(5, firstVisiblePosition(list));
        // a scroll that keeps the related header first keeps 推荐
        list.scrollBy(0, 1);
        assertEquals(5, firstVisiblePosition(list));
        assertEquals(2, selected(tabs));
        tabs.getChildAt(1).performClick();
        idleFor(2000);
        assertEquals(2, firstVisiblePosition(list));

        // dragging the list moves the tab selection
        list.scrollBy(0, -10000);
        assertEquals(0, selected(tabs));
        list.scrollBy(0, 10000);
        assertEquals(2, selected(tabs));
        list.scrollBy(0, -10000);
        // Scrolling in 20-pixel steps stops as soon as row 2 is first visible, with at most 100
        // steps, so the list rests at the start of the description rather than past it.
        for (int i = 0; i < 100 && firstVisiblePosition(list) < 2; i++) list.scrollBy(0, 20);
        assertEquals(1, selected(tabs));
    }

    @Test
    public void unknownItemShowsOffShelfDialogAndLeaves() {
        MainActivity activity = launchToUserTab(null);
        // 9.9包邮 (menu2) opens topic j1, whose category 已下架 names an item the server does not know
        clickRow(activity.findViewById(R.id.user_outer), 0);
        JiuFragment jiu = waitForTop(JiuFragment.class);
        RecyclerView category = jiu.getView().findViewById(R.id.category);
        waitFor(() -> category.getAdapter() != null);
        // Row 2 of the topic's category list is the 已下架 category named in the comment above.
        clickRow(category, 2);
        waitForTop(ItemFragment.class);
        // The dialog only appears after ItemFragment is on top and its detail request has failed
        // to find the item.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("商品已下架！", "确定"), texts(dialog));
        viewWithText(dialog, "确定").performClick();
        // After 确定 the detail screen is closed, so the topic screen is on top again.
        idleFor(1000);
        assertEquals(jiu, top());
    }

    @Test
    public void aFailedDescriptionStillShowsTheRelatedItems() throws Exception {
        MainActivity activity = launchToUserTab(null);
        // With hold on, each request waits until released; the one-second sleeps give the next
        // request time to reach the server and be held.
        server.hold();
        clickRow(activity.findViewById(R.id.user_common), 0);
        View screen = waitForTop(ItemFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the detail answers; the description request (held next) fails; the related request answers
        server.release();
        Thread.sleep(1000);
        server.hold();
        waitFor(() -> list.getAdapter() != null);
        // The server is down only while the held description request is released, so only that
        // request fails; the related request that follows is answered normally.
        server.down(true);
        server.release();
        Thread.sleep(1000);
        server.down(false);
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // 9 rows are the 12 of a full detail minus the description header and its two images; the
        // related header at index 2 confirms the description section was left out.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("相似推荐", ((ItemDetailAdapter) list.getAdapter()).getData().get(2).title);
    }

    private static int selected(ViewGroup tabs) {
        // -1 when no tab child is selected, which fails any assertion on a tab index.
        for (int i = 0; i < tabs.getChildCount(); i++) if (tabs.getChildAt(i).isSelected()) return i;
        return -1;
    }
}

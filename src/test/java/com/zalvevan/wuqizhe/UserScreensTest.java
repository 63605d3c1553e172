/*
 * Tests the screens reached from the user tab: settings with cache clearing, earnings, fans,
 * invite, the three order lists, share and customer service. A test signs in where the screen
 * needs a user, launches, opens the user tab, taps a menu row found by its text, and waits for the
 * expected fragment on top. The later tests cover failure and timing. A server failure must end
 * loading with a toast. Answers arriving after a screen is left must put nothing into rxErrors.
 * Rebinding rows must not leave old text behind. row, tab, openUserTab and waitForTop come from
 * the base classes.
 */
package com.zalvevan.wuqizhe;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.entry.EarnEntry;
import com.zalvevan.wuqizhe.entry.FansEntry;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.event.TabReSelectedEvent;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.login.LoginFragment;
import com.zalvevan.wuqizhe.fragment.lost.RetrieveFragment;
import com.zalvevan.wuqizhe.fragment.user.AboutFragment;
import com.zalvevan.wuqizhe.fragment.user.EarnFragment;
import com.zalvevan.wuqizhe.fragment.user.FansFragment;
import com.zalvevan.wuqizhe.fragment.user.GendanFragment;
import com.zalvevan.wuqizhe.fragment.user.InviteFragment;
import com.zalvevan.wuqizhe.fragment.user.MorderFragment;
import com.zalvevan.wuqizhe.fragment.user.OrderFragment;
import com.zalvevan.wuqizhe.fragment.user.ServiceFragment;
import com.zalvevan.wuqizhe.fragment.user.SettingFragment;
import com.zalvevan.wuqizhe.fragment.user.ShareFragment;
import com.zalvevan.wuqizhe.fragment.webview.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 16-23: the screens behind the user tab's settings button and menus. */
public class UserScreensTest extends UserTestCase {

    @Test
    public void settingsRowsClearTheCacheAndOpenTheirScreens() throws Exception {
        // A 3 MB file in the cache dir makes the cache-size row read in MB before clearing. The
        // file is what the clear must delete.
        File cached = new File(context().getCacheDir(), "cached.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_user).performClick();
        activity.findViewById(R.id.nav_setting).performClick();
        SettingFragment settings = waitForTop(SettingFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.recyclerView);
        // Five rows in all. The first three are checked by position, the others are found by their
        // text.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals(Arrays.asList("绑定支付宝", "更换支付宝", "清理缓存"), texts(rows).subList(0, 3));
        assertTrue(((TextView) row(rows, "清理缓存").findViewById(R.id.desc)).getText().toString().endsWith("MB"));

        row(rows, "清理缓存").performClick();
        assertEquals("清理成功", getTextOfLatestToast());
        // The file is gone as soon as the tap returns. The size text updates later, hence the
        // waitFor for 0KB.
        assertFalse(cached.exists());
        waitFor(() -> texts(rows).contains("0KB"));

        row(rows, "关于我们").performClick();
        AboutFragment about = waitForTop(AboutFragment.class);
        waitFor(() -> texts(about.getView()).contains("2.3.0"));
        assertTrue(texts(about.getView()).containsAll(Arrays.asList("当前版本", "最新版本")));
        activity.onBackPressed();

        row(rows, "找回订单").performClick();
        waitForTop(RetrieveFragment.class);
        activity.onBackPressed();

        row(rows, "用户协议及隐私政策").performClick();
        assertEquals("http://www.shop.example/gdpr.html", loadedUrl(waitForTop(WebFragment.class).getView()));
        activity.onBackPressed();

        row(rows, "绑定支付宝").performClick();
        // This test calls no signIn, so binding Alipay leads to the login screen instead of a bind
        // form.
        waitForTop(LoginFragment.class);
    }

    @Test
    public void earningsShowTheirFourSections() {
        signIn("13800138000");
        row(openUserTab(launch()), "我的收益").performClick();
        EarnFragment earn = waitForTop(EarnFragment.class);
        waitFor(() -> texts(earn.getView()).containsAll(Arrays.asList("累计收益(元)", "512.80", "可提现余额 128.50 元",
                "本月预估", "86.20", "今日收益", "6.20", "昨日收益", "11.40")));
    }

    @Test
    public void fansTabsListTheFansAndTheInviteScreenHasTheTabs() {
        signIn("13800138000");
        row(openUserTab(launch()), "我的粉丝").performClick();
        FansFragment fans = waitForTop(FansFragment.class);
        assertEquals(Arrays.asList("全部", "直属粉丝", "推荐粉丝"), texts(fans.getView().findViewById(R.id.fans_tab)));
        // tab(screen, i) gives the list of the i-th tab. The all tab lists five fans, and the
        // direct tab only the first three of them.
        assertEquals(Arrays.asList("阿杰", "小芳", "大伟", "莉莉", "老周"), fanNames(tab(fans, 0)));
        assertEquals(Arrays.asList("阿杰", "小芳", "大伟"), fanNames(tab(fans, 1)));

        fans.getView().findViewById(R.id.inviteButton).performClick();
        InviteFragment invite = waitForTop(InviteFragment.class);
        assertEquals(Arrays.asList("全部", "直属粉丝", "推荐粉丝"), texts(invite.getView().findViewById(R.id.fans_tab)));

        invite.getView().findViewById(R.id.inviteButton).performClick();
        // The invite screen's own button starts a further InviteFragment, so the check wants a
        // different instance on top.
        waitFor(() -> top() instanceof InviteFragment && top() != invite);
    }

    @Test
    public void orderScreensShowTabsOfOrderRows() {
        signIn("13800138000");
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        List<String> tabs = Arrays.asList("全部", "等待支付", "已支付");

        row(menu, "我的订单").performClick();
        OrderFragment orders = waitForTop(OrderFragment.class);
        assertEquals(tabs, texts(orders.getView().findViewById(R.id.fans_tab)));
        List<String> all = orderNumbers(tab(orders, 0)); // load-more may already have added page 2
        // Load-more may have run, so only a lower bound of 10 and the first order are fixed. The
        // other order number must appear somewhere in the loaded rows.
        assertTrue(all.size() >= 10 && all.get(0).equals("2024052100000102") && all.contains("2024052100000101"));
        assertEquals(Arrays.asList("2024052100000102", "2024051800000105", "2024051500000108", "2024051200000111"),
                orderNumbers(tab(orders, 1)));
        activity.onBackPressed();

        row(menu, "自购订单").performClick();
        MorderFragment morders = waitForTop(MorderFragment.class);
        assertEquals(tabs, texts(morders.getView().findViewById(R.id.fans_tab)));
        assertEquals(3, orderNumbers(tab(morders, 0)).size());
        assertEquals(Arrays.asList("2024052200000201", "2024051800000203"), orderNumbers(tab(morders, 2)));
        activity.onBackPressed();

        row(menu, "实时跟单").performClick();
        GendanFragment gendan = waitForTop(GendanFragment.class);
        assertEquals("实时跟单", ((TextView) gendan.getView().findViewById(R.id.navigationTitle)).getText().toString());
        assertEquals(Arrays.asList("全部", "跟单成功", "跟单失败"), texts(gendan.getView().findViewById(R.id.fans_tab)));
        assertEquals(Arrays.asList("2024052300000301", "2024052200000302", "2024052100000303"), orderNumbers(tab(gendan, 0)));
    }

    @Test
    public void earningRowsShowTheirTextAgainWhenRecycled() {
        signIn("13800138000");
        row(openUserTab(launch()), "我的收益").performClick();
        RecyclerView today = waitForTop(EarnFragment.class).getView().findViewById(R.id.earn_today);
        waitFor(() -> texts(today).contains("付款笔数"));
        // one row showed no desc; bound again, every row has one
        for (Object row : ((BaseQuickAdapter) today.getAdapter()).getData()) ((EarnEntry) row).desc = "元";
        // A count of exactly two assumes the today list holds two rows. Each must show the unit
        // once it is rebound.
        today.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(2, Collections.frequency(texts(today), "元"));
    }

    @Test
    public void orderRowsBoundAgainWithEmptyFieldsKeepNoOldText() {
        signIn("13800138000");
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        row(menu, "我的订单").performClick();
        assertEmptiedRowsShowNoOldText(tab(waitForTop(OrderFragment.class), 1));
        activity.onBackPressed();
        row(menu, "自购订单").performClick();
        assertEmptiedRowsShowNoOldText(tab(waitForTop(MorderFragment.class), 0));
        activity.onBackPressed();
        row(menu, "实时跟单").performClick();
        assertEmptiedRowsShowNoOldText(tab(waitForTop(GendanFragment.class), 0));
    }

    /** Empties the text fields of the list's order rows and binds them again: none of the old texts may stay. */
    private static void assertEmptiedRowsShowNoOldText(RecyclerView list) {
        // Old texts are gathered before anything is emptied. The commission goes through
        // Html.fromHtml because rows show it rendered, not as markup.
        List<String> old = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            OrderEntry order = (OrderEntry) row;
            old.addAll(Arrays.asList(order.title, order.rebate, order.time, order.payPrice, order.goodsNumber, order.orderNumber,
                    Html.fromHtml(order.commission).toString()));
            order.title = order.rebate = order.time = order.payPrice = order.goodsNumber = order.orderNumber = order.commission = "";
        }
        list.getAdapter().notifyDataSetChanged();
        idle();
        List<String> shown = texts(list);
        // retainAll keeps only shown texts that equal an old one. Any survivor is stale text a
        // rebind failed to clear.
        shown.retainAll(old);
        assertEquals(Collections.emptyList(), shown);
    }

    @Test
    public void shareShowsInviteCountsSharesAndOpensTheRules() {
        signIn("13800138000");
        MainActivity activity = launch();
        row(openUserTab(activity), "邀请好友").performClick();
        ShareFragment share = waitForTop(ShareFragment.class);
        TextView income = share.getView().findViewById(R.id.inviteNumber);
        // contentEquals compares against the CharSequence the TextView holds, whatever its span
        // type.
        waitFor(() -> "256.00".contentEquals(income.getText()));
        assertEquals("5", ((TextView) share.getView().findViewById(R.id.successNumber)).getText().toString());

        share.getView().findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = sharedIntent(chooser);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://ios.rebate.example/share/view/10001"));

        share.getView().findViewById(R.id.shareLink).performClick();
        assertEquals("http://ios2.rebate.example/home/invite.html", loadedUrl(waitForTop(WebFragment.class).getView()));
    }

    @Test
    public void serviceCopiesTheWeChatIdAndSavesTheQrImage() {
        MainActivity activity = launch();
        ServiceFragment service = openService(activity);
        TextView copy = service.getView().findViewById(R.id.copy);
        copy.performClick();
        assertEquals("复制成功", getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop57kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ImageView qr = service.getView().findViewById(R.id.image);
        // Saving needs the QR bitmap, so the test waits for a BitmapDrawable first;
        // serviceSaveBeforeTheImageHasLoadedDoesNothing covers a tap that comes too early.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        service.getView().findViewById(R.id.save).performClick();
        assertEquals("保存成功", getTextOfLatestToast());
        // the picture is in the gallery: its row was inserted and not rolled back
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertTrue(gallery.getDeletedUris().isEmpty());
    }

    @Test
    public void orderAndFansPagesStopLoadingAndSayWhenTheServerFails() {
        signIn("13800138000");
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        server.down(true);
        String[] rows = {"我的粉丝", "我的订单", "自购订单", "实时跟单"};
        List<Class<? extends Fragment>> screens = Arrays.asList(FansFragment.class, OrderFragment.class, MorderFragment.class, GendanFragment.class);
        for (int i = 0; i < rows.length; i++) {
            // Reset for each screen so its wait matches its own toast and not the previous
            // screen's.
            ShadowToast.reset();
            row(menu, rows[i]).performClick();
            Fragment screen = waitForTop(screens.get(i));
            // Checked as soon as the screen is on top: the first tab's list is already empty, not
            // waiting on a request.
            assertTrue(((BaseQuickAdapter) tab(screen, 0).getAdapter()).getData().isEmpty()); // the spinner stopped
            waitFor(() -> "网络异常，请稍后再试".equals(getTextOfLatestToast()));
            activity.onBackPressed();
            waitForTop(MainFragment.class);
        }
    }

    @Test
    public void orderPageAsksForPageOneOnceWhenTheTabIsReselectedDuringTheFirstLoad() {
        signIn("13800138000");
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        // Answers are held so the first page-one request is still pending when the reselect event
        // arrives.
        server.hold();
        row(menu, "我的订单").performClick();
        OrderFragment orders = waitForTop(OrderFragment.class);
        idleFor(1000);
        // Posts the event a reselect of tab 0 would send, on the activity-scoped bus, during the
        // first load.
        EventBusActivityScope.getDefault(activity).post(new TabReSelectedEvent(0));
        server.release();
        tab(orders, 0);
        settle(1000);
        List<String> numbers = orderNumbers(visiblePageList(orders));
        // A set of the numbers as large as the list means no order appears twice, so page one was
        // added once only.
        assertEquals(new HashSet<>(numbers).size(), numbers.size());
    }

    @Test
    public void leavingScreensBeforeTheirAnswersCrashesNothing() {
        signIn("13800138000");
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        collectRxErrors();
        // For each screen: hold answers, open it, give its requests time to go out, leave, then
        // release so every answer lands on a screen that is gone.
        for (String entry : Arrays.asList("我的收益", "邀请好友", "联系客服", "我的订单")) {
            server.hold();
            row(menu, entry).performClick();
            waitFor(() -> !(top() instanceof MainFragment));
            idleFor(1000); // its requests are out
            activity.onBackPressed();
            waitForTop(MainFragment.class);
            idleFor(1000);
            server.release();
            settle(1000);
        }
        assertEquals(new ArrayList<Throwable>(), rxErrors);
    }

    @Test
    public void serviceSaveBeforeTheImageHasLoadedDoesNothing() {
        MainActivity activity = launch();
        ServiceFragment service = openService(activity);
        // Before the QR loads the ImageView has no drawable, and a save tap must insert nothing
        // into the gallery.
        assertEquals(null, ((ImageView) service.getView().findViewById(R.id.image)).getDrawable());

        service.getView().findViewById(R.id.save).performClick();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** Opens 联系客服 from the user tab and waits for its WeChat id. */
    private ServiceFragment openService(MainActivity activity) {
        row(openUserTab(activity), "联系客服").performClick();
        ServiceFragment service = waitForTop(ServiceFragment.class);
        TextView copy = service.getView().findViewById(R.id.copy);
        // Waiting for the copy text ensures the screen's data has arrived before the caller taps
        // anything.
        waitFor(() -> "点击复制 专属微信客服:shop57kefu".contentEquals(copy.getText()));
        return service;
    }

    @Test
    public void userTabAsksForTheUserAgainAfterAFailure() {
        signIn("13800138000");
        // The server is down before launch, so the user tab's first request fails. Leaving for the
        // home tab and coming back must ask again once the server is up.
        server.down(true);
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_user).performClick();
        settle(1000);
        server.down(false);
        activity.findViewById(R.id.navigation_home).performClick();
        idle();
        RecyclerView menu = openUserTab(activity);
        // row returns null until a row with that text is shown, so this waits for the second
        // request's answer.
        waitFor(() -> row(menu, "小明") != null);
    }

    private static List<String> fanNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) names.add(((FansEntry) row).username);
        return names;
    }

    /** Order numbers of the rows the list holds. */
    private static List<String> orderNumbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        // Reads the adapter's data, so rows not yet laid out on screen are counted too.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) numbers.add(((OrderEntry) row).orderNumber);
        return numbers;
    }
}

/*
 * Tests the older Activity screens: the web page, the brand and topic lists, account binding,
 * invites, settings, the chat button and the title bars. Each screen is built by Robolectric from
 * an intent shaped like its callers' intents, and the intents it starts are read with lastStarted.
 * start empties the started-activity queue first, so lastStarted returns only what the test itself
 * triggered. bind writes the "alipay" value into the "Database" preferences, which decides whether
 * these screens treat the user as bound.
 */
package com.zalvevan.wuqizhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.fragment.TitleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older activities, each started by an intent as their callers start them. */
public class OlderActivitiesTest extends AppTestCase {

    @Test
    public void webPageLoadsUrlAndTitleBarButtonsWork() {
        // With a share entry in the intent the share button is shown; the plain page below,
        // started without one, hides it.
        ShareEntry share = new ShareEntry();
        share.title = "优衣裳";
        share.url = API + "web/brand.html?id=b1";
        CWebActivity web = start(CWebActivity.class, new Intent()
                .putExtra("url", API + "web/brand.html?id=b1").putExtra("share", share));
        WebView webview = web.webview;
        assertEquals(API + "web/brand.html?id=b1", shadowOf(webview).getLastLoadedUrl());

        click(web.findViewById(R.id.common_title_refresh));
        // The refresh button reloads the web view exactly once.
        assertEquals(1, shadowOf(webview).getReloadInvocations());

        click(web.findViewById(R.id.common_title_share));
        Intent send = sharedIntent(lastStarted());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.url));

        // back goes back in the page's history first, showing close; then it leaves
        shadowOf(webview).setCanGoBack(true);
        click(web.findViewById(R.id.common_title_back));
        assertEquals(1, shadowOf(webview).getGoBackInvocations());
        assertEquals(View.VISIBLE, web.findViewById(R.id.common_title_close).getVisibility());
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.common_title_close));
        assertTrue(web.isFinishing());

        CWebActivity plain = start(CWebActivity.class, new Intent().putExtra("url", API + "web/guide.html"));
        assertEquals(View.GONE, plain.findViewById(R.id.common_title_share).getVisibility());
        // This web view cannot go back, so back finishes the activity at once.
        click(plain.findViewById(R.id.common_title_back));
        assertTrue(plain.isFinishing());

        // needAlbc hands the url and the page to the trade SDK, which shows it in the page
        CWebActivity trade = start(CWebActivity.class, new Intent()
                .putExtra("url", API + "web/item.html?id=i1").putExtra("needAlbc", "true"));
        // With needAlbc the URL is still loaded into the activity's own web view.
        assertEquals(API + "web/item.html?id=i1", shadowOf(trade.webview).getLastLoadedUrl());
    }

    @Test
    public void brandListOpensBrandPageWithShare() {
        BrandActivity brands = start(BrandActivity.class, new Intent());
        RecyclerView list = brands.findViewById(R.id.brand_list);
        // The spinner stopping means the first page of brands has arrived.
        waitFor(() -> !((SwipeRefreshLayout) brands.findViewById(R.id.brand_swipe)).isRefreshing());
        assertTrue(texts(list).contains("优衣裳"));

        touchRow(list, 0);
        Intent page = lastStarted();
        assertEquals(CWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(API + "web/brand.html?id=b1", page.getStringExtra("url"));
        assertEquals("优衣裳", ((ShareEntry) page.getSerializableExtra("share")).title);
    }

    @Test
    public void topicListSendsGuestToLoginAndOpensItemWhenBound() {
        launch();
        // The title extra goes to the title bar, and tid picks which topic list is loaded.
        TopicActivity topic = start(TopicActivity.class, new Intent().putExtra("title", "今日上新").putExtra("tid", "l1"));
        assertEquals("今日上新", topic.mTitle.mTitleTextView.getText().toString());
        RecyclerView list = topic.findViewById(R.id.topic_recycler);
        waitFor(() -> list.getChildCount() > 0);
        // The first row's text is kept so the share title of the item opened from it can be
        // checked.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.index_dazhe_text)).getText().toString();

        touchRow(list, 0);
        // Without a bound account the tap opens LoginActivity instead of the item.
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        // Binding after the screen is open still changes the next tap, so the binding is read when
        // the row is tapped, not when the screen starts.
        bind("10001");
        touchRow(list, 0);
        Intent item = lastStarted();
        assertEquals(CWebActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("true", item.getStringExtra("needAlbc"));
        // The share title is the 57折APP- prefix followed by the row's text.
        assertEquals("57折APP-" + first, ((ShareEntry) item.getSerializableExtra("share")).title);
    }

    @Test
    public void loginBindsAlipayOrShowsTheError() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View screen = login.getWindow().getDecorView();
        ((TextView) login.findViewById(R.id.alipay_input)).setText("nobody@example.com");
        click(viewWithText(screen, "绑定"));
        // An unknown account gets the server's message and the screen stays open.
        waitFor(() -> "该支付宝账号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // the server fails
        server.down(true);
        click(viewWithText(screen, "绑定"));
        // A failed request gets this screen's own network toast, which differs from the one the
        // newer screens show.
        waitFor(() -> "请检查您的网络～".equals(ShadowToast.getTextOfLatestToast()));
        server.down(false);

        ((TextView) login.findViewById(R.id.alipay_input)).setText("13800138000");
        click(viewWithText(screen, "绑定"));
        // A successful bind finishes the screen and stores the returned user id under "alipay".
        waitFor(login::isFinishing);
        assertEquals("10001", prefs().getString("alipay", null));
    }

    @Test
    public void inviteSendsGuestToLoginAndShowsCountsAndShares() {
        // A guest is sent to LoginActivity, and the invite screen finishes itself.
        Activity guest = start(InviteActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        bind("10001");
        InviteActivity invite = start(InviteActivity.class, new Intent());
        // The counts arrive asynchronously; contentEquals compares the CharSequence without
        // converting it first.
        waitFor(() -> "5".contentEquals(((TextView) invite.findViewById(R.id.invite_label_total)).getText()));
        assertEquals("256.00", ((TextView) invite.findViewById(R.id.invite_label_success)).getText().toString());

        click(viewWithText(invite.getWindow().getDecorView(), "立即邀请"));
        Intent send = sharedIntent(lastStarted());
        // The invite text ends with a path built from the bound user id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/view/10001"));

        click(viewWithText(invite.getWindow().getDecorView(), "邀请记录"));
        assertEquals("http://ios.fanli.example/home/invite.html", lastStarted().getStringExtra("url"));
    }

    @Test
    public void settingRebindsTogglesTradeLoginOpensHelpAndClearsCache() {
        // Logging out first makes the trade row start as unbound, whatever earlier tests did.
        AlibcLogin.getInstance().logout();
        launch();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        ListView list = setting.findViewById(R.id.setting_list);
        assertTrue(texts(list).contains("淘宝账号未绑定"));
        assertTrue(texts(list).contains("0.00B"));

        // Row 0 rebinds the account by opening LoginActivity.
        shadowOf(list).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        // Row 1 toggles the trade login: the first tap logs in and the second logs out; idle lets
        // each callback update the toast and the row.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("淘宝账号已绑定"));
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("去绑定"));

        shadowOf(list).performItemClick(2);
        assertEquals("http://api.shop.example/help/hot", lastStarted().getStringExtra("url"));

        // Row 5 clears the cache; the text changing from 0.00B to 0KB shows the size was measured
        // again.
        shadowOf(list).performItemClick(5);
        idle();
        assertTrue(texts(list).contains("0KB"));
    }

    @Test
    public void qqStartsTheChat() {
        QQActivity qq = start(QQActivity.class, new Intent());
        // The chat button starts an ACTION_VIEW intent with the chat URI.
        click(qq.findViewById(R.id.start_qq_btn));
        Intent chat = lastStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.getDataString());
    }

    @Test
    public void brandListStopsSpinnerOnErrorAndCanRefreshAfterLastPage() {
        // The list screen's onLoadMoreRequested is passed as a method reference so the shared
        // check can ask for the next page.
        spinnerStopsOnErrorAndRefreshReturnsAfterLastPage(BrandActivity.class, new Intent(), R.id.brand_swipe, BrandActivity::onLoadMoreRequested);
    }

    @Test
    public void topicListStopsSpinnerOnErrorAndCanRefreshAfterLastPage() {
        spinnerStopsOnErrorAndRefreshReturnsAfterLastPage(TopicActivity.class, new Intent().putExtra("tid", "j1a"), R.id.topic_swipe, TopicActivity::onLoadMoreRequested);
    }

    private static <T extends Activity> void spinnerStopsOnErrorAndRefreshReturnsAfterLastPage(Class<T> type, Intent intent, int swipeId, Consumer<T> loadMore) {
        // The first instance starts with the server down: its spinner must still stop after the
        // error.
        server.down(true);
        // Each start gets its own copy of the intent, so the two activities never share one Intent
        // object.
        T failed = start(type, new Intent(intent));
        waitFor(() -> !((SwipeRefreshLayout) failed.findViewById(swipeId)).isRefreshing());
        server.down(false);

        T list = start(type, new Intent(intent));
        SwipeRefreshLayout swipe = list.findViewById(swipeId);
        waitFor(() -> !swipe.isRefreshing());
        // Page 2 comes back empty; swipe being enabled again shows the list can still be refreshed
        // after its last page.
        loadMore.accept(list); // page 2 is past the end: empty
        waitFor(swipe::isEnabled);
    }

    @Test
    public void titleManagerBuildsItsTitleBar() {
        CWebActivity web = start(CWebActivity.class, new Intent().putExtra("url", API + "web/guide.html"));
        // TitleManager builds a title bar for the given activity; the "web" bar is expected to
        // show its back and search buttons.
        TitleManager title = TitleManager.getInstance(web);
        View bar = title.initTitleView("web");
        assertEquals(View.VISIBLE, bar.findViewById(R.id.common_title_back).getVisibility());
        assertEquals(View.VISIBLE, title.mSearch.getVisibility());
    }

    @Test
    public void titleBarShowsTheMenuArrowInPopupMode() {
        MainActivity main = launch();
        TitleFragment title = new TitleFragment();
        // commitNow attaches the fragment at once, so its views exist before showTaobaoTitle is
        // called.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, title).commitNow();
        title.showTaobaoTitle();
        assertEquals(View.VISIBLE, title.mCommenTitleIcon.getVisibility());
    }

    @Test
    public void qqWithoutTheChatAppTellsTheUser() {
        QQActivity qq = start(QQActivity.class, new Intent());
        // checkActivities(true) makes starting an unresolvable intent fail; no chat app is
        // installed, so the screen shows its toast. The finally block turns it off again so later
        // tests are unaffected.
        shadowOf(qq.getApplication()).checkActivities(true);
        try {
            click(qq.findViewById(R.id.start_qq_btn));
            assertEquals("未找到可打开的聊天应用", ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(qq.getApplication()).checkActivities(false);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The returned intent is dropped; this only empties the queue of intents started before
        // this screen.
        lastStarted();
        // setup runs the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so a button that is not
        // wired fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences("Database", Context.MODE_PRIVATE);
    }

    private static void bind(String alipay) {
        // commit writes the value before returning, so it is in place before the next tap reads
        // it.
        prefs().edit().putString("alipay", alipay).commit();
    }
}

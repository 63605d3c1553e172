/*
 * Exercises RemoteAction, which runs an ActionEntry (an action_type plus an action_value) from a
 * fragment. Most tests tap rows of the user tab's three menus (user_inner, user_outer,
 * user_common); the rest call RemoteAction.execute directly. Menu rows come from the loaded server
 * data, so a row index names one entry; for example, row 3 of user_outer is the cart and row 4 is
 * a coupon purchase. The tests cover the app-login and trade-login gates, Taobao pages opened by
 * VIEW intents, the single flag, a failed link conversion, and the hidden-WebView, alert, share
 * and closeme actions.
 */
package com.zalvevan.wuqizhe;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.RemoteAction;
import com.zalvevan.wuqizhe.fragment.list.ListFragment;
import com.zalvevan.wuqizhe.fragment.login.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RemoteAction: the two gates and the actions that open no screen of the app. */
public class RemoteActionTest extends UserTestCase {

    @Test
    public void gatesStopTheActionUntilTheLoginIsDone() {
        // The trade login is logged out, and launchToUserTab(null) shows the guest header, so both
        // gates start closed.
        AlibcLogin.getInstance().logout();
        MainActivity activity = launchToUserTab(null);

        // 我的收益 (menu1, after the guest header) needs the app login
        clickRow(activity.findViewById(R.id.user_inner), 1);
        waitForTop(LoginFragment.class);
        // Backing out of the login screen without logging in must land on MainFragment again,
        // which shows the gated earnings screen never ran.
        activity.onBackPressed();
        waitForTop(MainFragment.class);

        // 购物车 (menu2) needs the trade login: the stand-in login runs, then the cart opens
        clickRow(activity.findViewById(R.id.user_outer), 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(API + "web/cart.html", intent.getDataString());
    }

    @Test
    public void tradeActionsOpenTaobaoPages() {
        MainActivity activity = launchToUserTab(null);
        RecyclerView menu2 = activity.findViewById(R.id.user_outer);

        // 天猫精选: aliapp opens the value as given
        clickRow(menu2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(API + "web/tmall.html", intent.getDataString());

        // 领券购买: alitem converts the value on the server first and opens the converted url
        clickRow(menu2, 4);
        // The toast is shown at the tap, before the conversion answer arrives. The VIEW intent
        // starts only once that answer is in, hence the waitFor.
        assertEquals("正在打开淘宝", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(API + "web/item.html?id=i1", intent.getDataString());

        // with no app on the device to open them, both show why
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric refuse activities that no installed component
        // resolves, so both Taobao VIEW intents now fail and the actions report the failure.
        clickRow(menu2, 4);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("淘宝启动失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("淘宝启动失败，错误原因："));
        // The cart row fails without waiting: exactly one more toast exists as soon as clickRow
        // returns, and its reason text is non-empty.
        int shown = ShadowToast.shownToastCount();
        clickRow(menu2, 3);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void singleBringsBackTheOpenPageInsteadOfAddingOne() {
        MainActivity activity = launch();
        ActionEntry entry = new ActionEntry();
        entry.action_type = "web";
        entry.action_value = API + "web/cart.html";
        // The third argument true is the single flag. Running the same web entry twice must leave
        // one back-stack entry, so the second call finds the open page instead of pushing a copy.
        RemoteAction.execute(activity.findFragment(MainFragment.class), entry, true);
        RemoteAction.execute(activity.findFragment(MainFragment.class), entry, true);
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void failedLinkConversionShowsNetworkError() {
        MainActivity activity = launch();
        ActionEntry entry = new ActionEntry();
        entry.action_type = "alitem";
        // This value has no page on the server, so the conversion request fails. Only a
        // network-error toast follows, and no activity starts.
        entry.action_value = API + "taobao/missing.html";
        RemoteAction.execute(activity.findFragment(MainFragment.class), entry);
        waitFor(() -> "网络错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hiddenWebAlertAndShareActions() {
        MainActivity activity = launchToUserTab("13800138000");
        RecyclerView menu3 = activity.findViewById(R.id.user_common);

        // 同步数据: the hidden WebView loads the url
        clickRow(menu3, 3);
        // hideWeb is a WebView in the activity's own layout that nobody sees. loadedUrl reads what
        // it was told to load.
        WebView hideWeb = activity.findViewById(R.id.hideWeb);
        assertEquals(API + "web/sync.html", loadedUrl(hideWeb));

        // 温馨提示: a dialog with the text and one button that closes it
        clickRow(menu3, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("返利将在确认收货后15天内到账", "确定"), texts(dialog.getWindow().getDecorView()));
        viewWithText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Gives the dialog's dismissal time to run before isShowing is checked.
        idleFor(1000);
        assertFalse(dialog.isShowing());

        // 分享APP: a share chooser with the title, text and url; the result is a toast
        clickRow(menu3, 5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // sharedIntent unwraps the send intent carried inside the chooser intent.
        Intent send = sharedIntent(chooser);
        assertEquals("一起来省钱", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("领券购物再返利\n" + API + "web/invite.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // The success toast is already shown right after the chooser starts, without any result
        // coming back from the chosen app.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeMePopsTheScreenItRunsFrom() {
        MainActivity activity = launchToUserTab(null);
        // 今日上新 (menu2) opens list l1, whose header activity cell 1 is closeme
        clickRow(activity.findViewById(R.id.user_outer), 1);
        // waitForTop returns once the list screen is on top. Its list fills later, so the
        // ImageAdapter list is awaited before header cell 1 is tapped.
        ListFragment screen = waitForTop(ListFragment.class);
        waitFor(() -> list(screen.getView(), ImageAdapter.class) != null);
        clickRow(list(screen.getView(), ImageAdapter.class), 1);
        // closeme pops the ListFragment it ran from, so MainFragment comes back on top.
        waitForTop(MainFragment.class);
    }
}

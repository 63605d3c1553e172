/*
 * Tests LoginFragment opened from the guest header of the user tab. An empty account is rejected
 * on the spot, an unknown account gets the server's error, and a known one closes the screen,
 * stores userID and token in UserDefualts, loads the token-sync URL in the hidden web view and
 * makes the menu show the signed-in user's row. A server failure shows the network toast and keeps
 * the login screen.
 */
package com.zalvevan.wuqizhe;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.login.LoginFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Job 14: login from the user tab's guest header (RA login). */
public class LoginTest extends UserTestCase {

    @Test
    public void guestHeaderLogsInAndTheTabShowsTheUser() {
        MainActivity activity = launch();
        RecyclerView menu = openUserTab(activity);
        ((ViewGroup) row(menu, "点击登录")).getChildAt(0).performClick();
        LoginFragment login = waitForTop(LoginFragment.class);
        EditText username = login.getView().findViewById(R.id.username);

        login.getView().findViewById(R.id.submit).performClick();
        // The empty field is rejected without a request, so the toast can be checked at once
        // without waitFor.
        assertEquals("请输入您的支付宝账号", getTextOfLatestToast());

        username.setText("nobody@example.com");
        login.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "该支付宝账号未注册".equals(getTextOfLatestToast()));
        // An unknown account keeps the login screen on top.
        assertTrue(top() instanceof LoginFragment);

        username.setText("13800138000");
        login.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> top() instanceof MainFragment);
        assertEquals("10001", UserDefualts.get("userID"));
        assertEquals("tok-10001", UserDefualts.get("token"));
        // loadedUrl reads the last URL the hidden web view was told to load; the token is passed
        // as its query parameter.
        assertEquals("https://sync.example/syn/token.html?token=tok-10001", loadedUrl(activity.findViewById(R.id.hideWeb)));
        // The user tab's menu is rebuilt asynchronously after login, so the new row is waited for.
        waitFor(() -> row(menu, "小明") != null);
        assertTrue(texts(row(menu, "小明")).contains("黄金会员"));
    }

    @Test
    public void loginTellsWhenTheServerFails() {
        MainActivity activity = launch();
        ((ViewGroup) row(openUserTab(activity), "点击登录")).getChildAt(0).performClick();
        LoginFragment login = waitForTop(LoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.username)).setText("13800138000");
        // With the server down the login request fails, and the screen must stay open.
        server.down(true);
        login.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "网络异常，请稍后再试".equals(getTextOfLatestToast()));
        assertTrue(top() instanceof LoginFragment);
    }
}

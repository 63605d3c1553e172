// Stand-in for the Alibaba Baichuan trade SDK's AlibcLogin (library not served): only what this app calls.
// No Taobao login happens: showLogin signs a local stand-in session in (process-wide flag) and reports success;
// it grants nothing a real service would check. The older adapter.login.AlibcLogin shares this session.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin sInstance = new AlibcLogin();
    private static boolean sLogin;

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return sLogin;
    }

    /**
     * Always succeeds synchronously before returning, with loginResult 0, and opens no login
     * screen, unlike the SDK; onFailure is never called.
     */
    public void showLogin(AlibcLoginCallback callback) {
        sLogin = true;
        callback.onSuccess(0, "stand-in-open-id", "stand-in");
    }

    public void logout() {
        sLogin = false;
    }
}

// Stand-in for the older Alibaba Baichuan trade SDK's login adapter AlibcLogin (library not served): only what this app calls.
// Uses the same local stand-in session as com.alibaba.baichuan.trade.biz.login.AlibcLogin.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.content.Context;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {
    private static final AlibcLogin sInstance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance().isLogin();
    }

    public void showLogin(Context context, final AlibcLoginCallback callback) {
        com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance().showLogin(
                new com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult, String openId, String username) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }

    /**
     * Always reports onSuccess synchronously after clearing the shared flag, and never onFailure;
     * context is ignored.
     */
    public void logout(Context context, LogoutCallback callback) {
        com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance().logout();
        callback.onSuccess();
    }
}

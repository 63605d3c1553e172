// Stand-in for the Alibaba Baichuan trade SDK's AlibcLoginCallback (library not served): only what this app calls.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String username);

    void onFailure(int code, String msg);
}

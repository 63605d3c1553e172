// Stand-in for the older Alibaba Baichuan trade SDK's AlibcLoginCallback (library not served): only what this app calls.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

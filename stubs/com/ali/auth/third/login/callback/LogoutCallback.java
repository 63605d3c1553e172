// Stand-in for the Alibaba auth SDK's LogoutCallback (library not served): only what this app calls.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

// Stand-in for the Alibaba push SDK's CPushMessage (library not served): only what this app calls.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String title;

    public CPushMessage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

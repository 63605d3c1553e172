// Stand-in for Umeng share's ShareAction (library not served): only what this app calls.
// open() and share() both start an ACTION_SEND chooser (text/plain): chooser title and EXTRA_SUBJECT are the
// share title, EXTRA_TEXT is the text and the url on separate lines. The listener gets onStart, then onResult
// once the chooser is started (onError if it cannot be). The chooser, not a platform, picks the app, so the
// listener receives the first platform of the display list (null when none is set).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;
    private String title;
    private String text;
    private String url;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The image is dropped. The library's ShareAction attaches it to the share.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        title = web.getTitle();
        text = web.getDescription();
        url = web.toUrl();
        return this;
    }

    public void open() {
        share();
    }

    public void share() {
        SHARE_MEDIA platform = displayList != null && displayList.length > 0 ? displayList[0] : null;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) body.append(text);
        if (!TextUtils.isEmpty(url)) body.append(body.length() > 0 ? "\n" : "").append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (callback != null) callback.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        // onResult fires as soon as the chooser opens, before any app has shared, and onCancel is
        // never called. The library reports the outcome the platform returns.
        if (callback != null) callback.onResult(platform);
    }
}

// Stand-in for the Alibaba Baichuan trade SDK's AlibcTrade (library not served): only what this app calls.
// openByUrl loads the url into the given WebView, or without one hands it to an ACTION_VIEW intent started from
// the given activity; no trade takes place, so onTradeSuccess is never called. An empty url or no app to view it
// reports onFailure(-1, message).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /**
     * identity, both clients, showParams, taokeParams and exParams are ignored here, whereas the
     * SDK applies them; a given WebView keeps whatever clients it already has.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> exParams, AlibcTradeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-1, "url is empty");
            return -1;
        }
        if (webView != null) {
            webView.loadUrl(url);
            return 0;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, "no app can open " + url);
            return -1;
        }
        return 0;
    }
}

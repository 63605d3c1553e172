/*
 * Shows a page in a WebView under the shared title bar and copies each page title the browser
 * reports into the title text. initData reads the intent extras once. A share entry reveals the
 * share button, and the url is either handed to the trade SDK or loaded directly. actionShare
 * later builds a share card from that same entry.
 */
package com.zalvevan.wuqizhe;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zalvevan.wuqizhe.entry.ShareEntry;

import java.util.HashMap;

/**
 * Web page of the older screens. Extras: "url" (the page), "share" (a ShareEntry; the share
 * button shows only with one) and "needAlbc" ("true" opens the url through the trade SDK).
 */
public class CWebActivity extends BaseActivity {
    public WebView webview;
    /**
     * Set from the intent in initData, so actionShare works only after initData has run.
     */
    private ShareEntry share;

    @Override
    protected int getContentView() {
        return R.layout.web_main;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.mTitleTextView.setText(title);
            }
        });

        share = (ShareEntry) getIntent().getSerializableExtra("share");
        if (share != null) {
            titleView.mCommonTitleShare.setVisibility(View.VISIBLE);
        }

        String url = getIntent().getStringExtra("url");
        // Only the exact string "true" selects the SDK path; a missing extra or any other value
        // falls through to a direct load.
        if ("true".equals(getIntent().getStringExtra("needAlbc"))) {
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Auto);
            showParams.setClientType("taobao");
            showParams.setBackUrl("zhe57://");
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

            // Both trade callbacks are empty, so neither success nor failure changes this screen.
            AlibcTrade.openByUrl(this, "", url, webview,
                    new WebViewClient(), new WebChromeClient(), showParams,
                    new AlibcTaokeParams("", "", ""), new HashMap<String, String>(),
                    new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        } else if (url != null) {
            // Reached only when the SDK flag is off and url is non-null; with no url the page
            // stays blank.
            webview.loadUrl(url);
        }
    }

    /**
     * Sends the ShareEntry's url, title, text and thumbnail as one web card to a panel limited to
     * five share targets.
     */
    public void actionShare() {
        if (share == null) {
            return;
        }
        UMWeb web = new UMWeb(share.url);
        web.setTitle(share.title);
        web.setDescription(share.text);
        web.setThumb(new UMImage(this, share.image));
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .open();
    }
}

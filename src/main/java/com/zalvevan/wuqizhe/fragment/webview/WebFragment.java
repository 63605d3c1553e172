/*
 * Full-screen web page pushed on the fragment stack: newInstance stores the url in the arguments,
 * and onCreateView builds a WebView in code, loads that url and wraps the view for swipe-back.
 */
package com.zalvevan.wuqizhe.fragment.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;

/**
 * A web page started on top of the other screens; it loads the "url" argument and keeps the
 * links it follows inside.
 */
public class WebFragment extends BaseSwipFragment {
    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is made in code, with no layout file, so there is nothing for ButterKnife to
        // bind and unbinder stays null.
        WebView webView = new WebView(_mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The url is read only from the arguments, which survive recreation, so a rebuilt fragment
        // loads the same page again.
        webView.loadUrl(getArguments().getString("url"));
        // attachToSwipeBack wraps the view so the page can be swiped away.
        return attachToSwipeBack(webView);
    }
}

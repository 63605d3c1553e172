/*
 * Builds and wires a title bar for an Activity: getInstance makes a manager, initTitleView
 * inflates the bar and stores its child views in public fields, and onClick handles the close and
 * back icons. The fields stay null until initTitleView runs, and back handling assumes the
 * Activity is a CWebActivity so it can step back through its WebView history before finishing.
 */
package com.zalvevan.wuqizhe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleManager implements View.OnClickListener {
    //actionBar
    public  ImageView mCommonTitleBack;
    public  ImageView mCommonTitleClose;
    public  ImageView mCommonTitleLeft;
    public TextView mTitleTextView;
    private Activity context;
    private LayoutInflater inflater;
    private View titleView;
    public TextView mSearch;

    private TitleManager(Activity context) {
        this.context = context;
        inflater = context.getLayoutInflater();
    }

    /**
     * Not a singleton: each call returns a new manager bound to the given Activity.
     */
    public static TitleManager getInstance(Activity context){
        return new TitleManager(context);
    }

    public View initTitleView(String tag){
        //noinspection ConstantConditions
        titleView =  inflater.inflate(R.layout.main_fragment_title,null);
        mCommonTitleClose = ((ImageView) titleView.findViewById(R.id.common_title_close));
        mCommonTitleClose.setOnClickListener(this);
        mCommonTitleBack =((ImageView) titleView.findViewById(R.id.common_title_back));
        mCommonTitleBack.setOnClickListener(this);
        mCommonTitleLeft = ((ImageView) titleView.findViewById(R.id.common_title_back));
        mTitleTextView = ((TextView) titleView.findViewById(R.id.common_title_center));
        //noinspection ConstantConditions
        mSearch = ((TextView) titleView.findViewById(R.id.common_title_search));
        mSearch.setOnClickListener(this);
        mCommonTitleBack.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.VISIBLE);
        mCommonTitleLeft.setVisibility(View.VISIBLE);
        return titleView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_close:
                context.finish();
                break;
            case R.id.common_title_back:
                // Back clicks throw ClassCastException unless the Activity is a CWebActivity;
                // after a step back through history the close icon is shown so the page can be
                // left in one tap.
                WebView webView= ((CWebActivity) context).webview;
                if (webView.canGoBack()){
                    mCommonTitleClose.setVisibility(View.VISIBLE);
                    webView.goBack();
                }else {
                    context.finish();
                }
                break;
        }

    }
}

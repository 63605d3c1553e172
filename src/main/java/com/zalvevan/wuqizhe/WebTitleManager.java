/*
 * Builds the title bar used by web screens and handles its four buttons. getInstance returns a new
 * manager for the given Activity on every call. initTitleView must run before any click: it
 * inflates web_title, attaches this as the click listener and stores the layout id, which decides
 * whether refresh is shown and whether back steps through WebView history. Share and refresh cast
 * the Activity to CWebActivity, as does back when the id is web_main.
 */
package com.zalvevan.wuqizhe;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WebTitleManager implements View.OnClickListener {


    private Activity context;
    public ImageView mCommonTitleRefresh;
    public TextView mTitleTextView;
    /**
     * Layout of the screen using the bar; only R.layout.web_main shows refresh and lets back
     * navigate inside the page.
     */
    private int layoutId;
    public ImageView mCommonTitleClose;
    public ImageView mSearch;
    public ImageView mCommonTitleBack;
    public ImageView mCommonTitleShare;

    private WebTitleManager(Activity context) {
        this.context = context;
    }

    public static WebTitleManager getInstance(Activity context){
        return new WebTitleManager(context);
    }

    public View initTitleView(int id) {
        this.layoutId=id;
        View view = context.getLayoutInflater().inflate(R.layout.web_title, null);
        //关闭
        mCommonTitleClose = (ImageView) view.findViewById(R.id.common_title_close);
        mCommonTitleClose.setOnClickListener(this);
        //返回
        mCommonTitleBack = (ImageView) view.findViewById(R.id.common_title_back);
        mCommonTitleBack.setOnClickListener(this);
        //分享
        mCommonTitleShare=(ImageView)view.findViewById(R.id.common_title_share);
        mCommonTitleShare.setOnClickListener(this);
        //刷新
        mCommonTitleRefresh = (ImageView) view.findViewById(R.id.common_title_refresh);
        mCommonTitleRefresh.setOnClickListener(this);
        if (layoutId!=R.layout.web_main){
            mCommonTitleRefresh.setVisibility(View.GONE);
        }

        //标题
        mTitleTextView = (TextView) view.findViewById(R.id.common_title_center);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_close:
                context.finish();
                break;
            case R.id.common_title_back:
                //判断是否是出于首页，是否可以返回
                if (layoutId==R.layout.web_main && ((CWebActivity) context).webview.canGoBack()) {
                    // Revealing close gives the user a one-tap exit once they have moved back
                    // inside the page; with no history left, back finishes the Activity instead.
                    mCommonTitleClose.setVisibility(View.VISIBLE);
                    ((CWebActivity) context).webview.goBack();// 返回前一个页面
                } else {
                    context.finish();
                }

                break;
            case R.id.common_title_share:
                ((CWebActivity) context).actionShare();
                break;
            case R.id.common_title_refresh:
                ((CWebActivity) context).webview.reload();
                break;
            default:
                break;
        }
    }

}

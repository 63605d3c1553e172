/*
 * Builds each older screen's view in code. A vertical LinearLayout gets the shared title bar first
 * and the subclass layout below it. initData is called only after setContentView, so subclasses
 * can look up their views there.
 */
package com.zalvevan.wuqizhe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Parent of the older screens: the web title bar on top of the layout from getContentView(),
 * then initData(). The share button stays hidden unless a subclass shows it.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected WebTitleManager titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = WebTitleManager.getInstance(this);
        root.addView(titleView.initTitleView(getContentView()));
        titleView.mCommonTitleShare.setVisibility(View.GONE);
        View content = getLayoutInflater().inflate(getContentView(), root, false);
        // Zero height with weight 1 makes the content take all the height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        initData();
    }

    protected abstract int getContentView();

    protected abstract void initData();
}

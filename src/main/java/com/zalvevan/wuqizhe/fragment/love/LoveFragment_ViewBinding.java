/*
 * Connects LoveFragment's three view fields to views in an inflated layout and later disconnects
 * them. The constructor looks up each view by id and expected type and fails if one is missing or
 * has another type. unbind nulls the fields and can succeed only once per binding.
 */
package com.zalvevan.wuqizhe.fragment.love;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;

public class LoveFragment_ViewBinding implements Unbinder {
  private LoveFragment target;

  @UiThread
  public LoveFragment_ViewBinding(LoveFragment target, View source) {
    this.target = target;

    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.love_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.love_tab, "field 'mViewPagerTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTitle = null;
    target.mViewPager = null;
    target.mViewPagerTab = null;
  }
}

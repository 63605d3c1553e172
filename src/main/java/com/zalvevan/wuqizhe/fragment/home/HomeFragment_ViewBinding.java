/*
 * Binds HomeFragment's three view fields from the inflated layout by id. unbind nulls those fields
 * and throws if it is called a second time.
 */
package com.zalvevan.wuqizhe.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.navigationSearch = Utils.findRequiredViewAsType(source, R.id.navigationSearch, "field 'navigationSearch'", Button.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mViewPagerTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationSearch = null;
    target.mViewPager = null;
    target.mViewPagerTab = null;
  }
}

/*
 * Binds the fifteen views of JiuFragment's layout to its fields, and clears them again. The
 * constructor looks up each id in the inflated source view and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType throws if an id is missing or belongs to a view of another
 * type, naming the field in the message. unbind nulls every field so the fragment no longer holds
 * the views, and it can run only once per binding.
 */
package com.zalvevan.wuqizhe.fragment.jiu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.youth.banner.Banner;

public class JiuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which marks the binding as cleared.
   */
  private JiuFragment target;

  @UiThread
  public JiuFragment_ViewBinding(JiuFragment target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.mNavigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'mNavigationTitle'", ImageView.class);
    target.mNavigationBackground = Utils.findRequiredViewAsType(source, R.id.navigationBackground, "field 'mNavigationBackground'", ImageView.class);
    target.mScrollBackground = Utils.findRequiredViewAsType(source, R.id.scrollBackground, "field 'mScrollBackground'", ImageView.class);
    target.mNavigationSearch = Utils.findRequiredViewAsType(source, R.id.navigationSearch, "field 'mNavigationSearch'", Button.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'mBackButton'", ImageButton.class);
    target.jiuScroll = Utils.findRequiredViewAsType(source, R.id.jiu_scroll, "field 'jiuScroll'", NestedScrollView.class);
    target.jiuScrollContainer = Utils.findRequiredViewAsType(source, R.id.jiu_scroll_container, "field 'jiuScrollContainer'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", RecyclerView.class);
    target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", RecyclerView.class);
    target.jiuTab = Utils.findRequiredViewAsType(source, R.id.jiu_tab, "field 'jiuTab'", SlidingTabLayout.class);
    target.jiuPager = Utils.findRequiredViewAsType(source, R.id.jiu_pager, "field 'jiuPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiuFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding object no longer keeps the fragment
    // reachable.
    this.target = null;

    // Nulling each field lets the views be collected even while the fragment object itself lives
    // on. The list matches the constructor field for field.
    target.mNavigationView = null;
    target.mNavigationTitle = null;
    target.mNavigationBackground = null;
    target.mScrollBackground = null;
    target.mNavigationSearch = null;
    target.mBackButton = null;
    target.jiuScroll = null;
    target.jiuScrollContainer = null;
    target.banner = null;
    target.grid = null;
    target.category = null;
    target.scroll = null;
    target.activity = null;
    target.jiuTab = null;
    target.jiuPager = null;
  }
}

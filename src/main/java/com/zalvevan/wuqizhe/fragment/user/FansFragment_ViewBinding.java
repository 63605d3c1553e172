/*
 * Connects the view fields of a FansFragment to views in an inflated layout and later clears them.
 * The constructor looks up six views by id and casts each to its field's type. unbind drops the
 * fragment reference and nulls the same six fields, and it may run only once per binding.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    // The fragment is kept so unbind can later clear exactly the fields set here.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.inviteButton, "field 'inviteButton'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fans_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.fans_tab, "field 'mViewPagerTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    // Clearing target before the fields means a second call finds null and throws, so each binding
    // is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to a view hierarchy it no longer
    // shows.
    target.navigationView = null;
    target.navigationTitle = null;
    target.backButton = null;
    target.inviteButton = null;
    target.mViewPager = null;
    target.mViewPagerTab = null;
  }
}

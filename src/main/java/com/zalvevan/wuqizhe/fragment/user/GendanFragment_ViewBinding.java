/*
 * Connects the five view fields of a GendanFragment to views in an inflated layout and later
 * clears them. The constructor finds each view by id and casts it to the field's type, and unbind
 * nulls the same fields once.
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

public class GendanFragment_ViewBinding implements Unbinder {
  private GendanFragment target;

  @UiThread
  public GendanFragment_ViewBinding(GendanFragment target, View source) {
    // The fragment is kept so that unbind can clear the fields set below.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class; the quoted name appears in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fans_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.fans_tab, "field 'mViewPagerTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GendanFragment target = this.target;
    // target is set to null before the fields are cleared, so calling unbind a second time throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Without these nulls the fragment would keep the views of a destroyed layout.
    target.navigationView = null;
    target.navigationTitle = null;
    target.backButton = null;
    target.mViewPager = null;
    target.mViewPagerTab = null;
  }
}

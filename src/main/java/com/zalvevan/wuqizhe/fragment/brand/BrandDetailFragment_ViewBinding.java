/*
 * Ties BrandDetailFragment's five view fields to the inflated layout, then releases them. The
 * constructor finds each view by id with ButterKnife's required lookup, which fails fast if a view
 * is missing or has the wrong type. unbind nulls every field so the fragment stops holding the
 * destroyed view tree.
 */
package com.zalvevan.wuqizhe.fragment.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class BrandDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards marks the bindings as cleared.
   */
  private BrandDetailFragment target;

  @UiThread
  public BrandDetailFragment_ViewBinding(BrandDetailFragment target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.backButtonCircle = Utils.findRequiredViewAsType(source, R.id.backButtonCircle, "field 'backButtonCircle'", ImageButton.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mRecyclerView = null;
    target.backButton = null;
    target.backButtonCircle = null;
    target.navigationTitle = null;
  }
}

/*
 * Binds ItemFragment's ten view fields to the views of an inflated layout and releases them again.
 * The constructor looks up each view by id in the given root and casts it to the field's type. The
 * quoted field description is used in the error raised when a required view is absent or of
 * another type. unbind nulls the same fields and drops the fragment reference, so that a second
 * unbind call fails instead of running again.
 */
package com.zalvevan.wuqizhe.fragment.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalvevan.wuqizhe.R;

public class ItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private ItemFragment target;

  @UiThread
  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.item_tab, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoveButton = Utils.findRequiredViewAsType(source, R.id.love, "field 'mLoveButton'", TextView.class);
    target.mBottomPrice = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'mBottomPrice'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.backButtonCircle = Utils.findRequiredViewAsType(source, R.id.backButtonCircle, "field 'backButtonCircle'", ImageButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", ImageButton.class);
    target.shareButtonCircle = Utils.findRequiredViewAsType(source, R.id.shareButtonCircle, "field 'shareButtonCircle'", ImageButton.class);
    target.shareBottomButton = Utils.findRequiredViewAsType(source, R.id.shareBottomButton, "field 'shareBottomButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call stops at the check
    // above.
    this.target = null;

    target.mNavigationView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mLoveButton = null;
    target.mBottomPrice = null;
    target.backButton = null;
    target.backButtonCircle = null;
    target.shareButton = null;
    target.shareButtonCircle = null;
    target.shareBottomButton = null;
  }
}

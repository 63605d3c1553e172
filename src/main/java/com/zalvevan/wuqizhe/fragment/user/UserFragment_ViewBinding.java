/*
 * Assigns UserFragment's six view fields from a bound root and nulls them again on unbind. Each
 * lookup is required and typed, so a layout that lacks one of the ids, or has a different view
 * class there, throws while binding. unbind clears the same six fields and the stored target, and
 * calling it a second time throws.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_inner, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerOuter = Utils.findRequiredViewAsType(source, R.id.user_outer, "field 'mRecyclerOuter'", RecyclerView.class);
    target.mRecyclerCommon = Utils.findRequiredViewAsType(source, R.id.user_common, "field 'mRecyclerCommon'", RecyclerView.class);
    target.navSetting = Utils.findRequiredViewAsType(source, R.id.nav_setting, "field 'navSetting'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then nulled, so the fields are cleared through the local copy after
    // the instance is already marked unbound.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.mRecyclerOuter = null;
    target.mRecyclerCommon = null;
    target.navSetting = null;
  }
}

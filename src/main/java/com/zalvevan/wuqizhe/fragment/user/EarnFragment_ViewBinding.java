/*
 * Butter Knife binding for EarnFragment. The constructor finds seven views by id in the source
 * view: the navigation bar, the back button, the scroll container and four lists. Each view must
 * exist and match its declared class, and it is stored straight into the fragment's field. unbind
 * drops the fragment reference and nulls every bound field. It may run only once per binding; a
 * second call throws because the target is already gone.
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

public class EarnFragment_ViewBinding implements Unbinder {
  private EarnFragment target;

  @UiThread
  public EarnFragment_ViewBinding(EarnFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or its view has another class; the
    // quoted field name appears in that error.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NestedScrollView.class);
    target.mRecyclerInfo = Utils.findRequiredViewAsType(source, R.id.earn_info, "field 'mRecyclerInfo'", RecyclerView.class);
    target.mRecyclerMoney = Utils.findRequiredViewAsType(source, R.id.earn_money, "field 'mRecyclerMoney'", RecyclerView.class);
    target.mRecyclerToday = Utils.findRequiredViewAsType(source, R.id.earn_today, "field 'mRecyclerToday'", RecyclerView.class);
    target.mRecyclerYestoday = Utils.findRequiredViewAsType(source, R.id.earn_yestoday, "field 'mRecyclerYestoday'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnFragment target = this.target;
    // Fails on a repeated unbind. The target reference is cleared before the fields are nulled, so
    // the binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.backButton = null;
    target.mContainer = null;
    target.mRecyclerInfo = null;
    target.mRecyclerMoney = null;
    target.mRecyclerToday = null;
    target.mRecyclerYestoday = null;
  }
}

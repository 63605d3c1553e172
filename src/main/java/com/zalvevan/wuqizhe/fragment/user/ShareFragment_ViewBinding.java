/*
 * Fills ShareFragment's view fields from a bound root and nulls them again on unbind. The
 * constructor looks up each required view by id and assigns it, checked against the field's type.
 * A missing id or a view of the wrong class therefore throws while binding, not at first use.
 * unbind clears the same fields and drops the stored target, and a second unbind throws.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // Lookup order does not matter, since each field is set independently from the same root.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'mShareButton'", Button.class);
    target.mShareLink = Utils.findRequiredViewAsType(source, R.id.shareLink, "field 'mShareLink'", Button.class);
    target.mShareFooter = Utils.findRequiredViewAsType(source, R.id.shareFooter, "field 'mShareFooter'", ImageView.class);
    target.mShareHeader = Utils.findRequiredViewAsType(source, R.id.shareHeader, "field 'mShareHeader'", ImageView.class);
    target.mInviteNumber = Utils.findRequiredViewAsType(source, R.id.inviteNumber, "field 'mInviteNumber'", TextView.class);
    target.mSuccessNumber = Utils.findRequiredViewAsType(source, R.id.successNumber, "field 'mSuccessNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // A null target marks the binding as already cleared, which is why calling unbind twice
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled through the local copy, so the instance
    // counts as unbound from this point on.
    this.target = null;

    target.navigationView = null;
    target.navigationTitle = null;
    target.backButton = null;
    target.mShareButton = null;
    target.mShareLink = null;
    target.mShareFooter = null;
    target.mShareHeader = null;
    target.mInviteNumber = null;
    target.mSuccessNumber = null;
  }
}

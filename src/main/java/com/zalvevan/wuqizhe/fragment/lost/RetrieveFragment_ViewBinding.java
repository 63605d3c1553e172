/*
 * Links a RetrieveFragment to its inflated order layout. The constructor resolves five required
 * views by id into the fragment's fields, and unbind nulls them and drops the fragment reference.
 * No click listener is registered here; the fragment sets its own.
 */
package com.zalvevan.wuqizhe.fragment.lost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class RetrieveFragment_ViewBinding implements Unbinder {
  private RetrieveFragment target;

  @UiThread
  public RetrieveFragment_ViewBinding(RetrieveFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is absent or belongs to another view
    // type.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrieveFragment target = this.target;
    // Unbinding a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTitle = null;
    target.backButton = null;
    target.navigationView = null;
    target.order = null;
    target.mSubmit = null;
  }
}

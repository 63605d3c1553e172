/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up five views by id and
 * writes them into the fragment's package-private fields, and unbind clears them again. The object
 * is created by ButterKnife.bind in LoginFragment.onCreateView and may be unbound only once.
 */
package com.zalvevan.wuqizhe.fragment.login;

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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field, when an id is missing or
    // belongs to another view type, so a broken layout does not surface later as a null.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.mNavigationClose = Utils.findRequiredViewAsType(source, R.id.navigationClose, "field 'mNavigationClose'", ImageButton.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.navigationTitle = null;
    target.mNavigationClose = null;
    target.mUsername = null;
    target.mSubmit = null;
  }
}

/*
 * Links a RetrieveTimeFragment to its inflated layout. The constructor resolves five required
 * views into the fragment's fields and attaches the submit click handler that calls onViewClicked,
 * keeping the submit view so it can be detached later. unbind clears the fields, removes that
 * listener and drops both references, and may run only once.
 */
package com.zalvevan.wuqizhe.fragment.lost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class RetrieveTimeFragment_ViewBinding implements Unbinder {
  private RetrieveTimeFragment target;

  /**
   * This view is kept only so unbind can remove its click listener; the fragment has no field for
   * the submit button.
   */
  private View submitView;

  @UiThread
  public RetrieveTimeFragment_ViewBinding(final RetrieveTimeFragment target, View source) {
    this.target = target;

    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'navigationTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", RelativeLayout.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'mDatePicker'", DatePicker.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
    // The submit view is required even without a field, because the click binding needs it, and a
    // missing id fails here naming onViewClicked.
    View view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // ButterKnife's debouncing listener ignores a further click until the current one has been
    // handled, so a quick double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrieveTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTitle = null;
    target.backButton = null;
    target.navigationView = null;
    target.mDatePicker = null;
    target.mTimePicker = null;

    // Removing the listener stops a click that arrives after unbind from reaching a fragment whose
    // views are now null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

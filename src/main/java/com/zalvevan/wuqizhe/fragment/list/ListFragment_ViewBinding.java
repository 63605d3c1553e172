/*
 * Binds ListFragment's navigation bar, title, list, back button and refresh layout fields to their
 * view ids, and sets them back to null on unbind. Each lookup is required, so the layout must
 * contain all five views with matching types.
 */
package com.zalvevan.wuqizhe.fragment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // The description string names the target field so that a failed lookup can identify which
    // binding broke.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
    target.mNavigationTitle = Utils.findRequiredViewAsType(source, R.id.navigationTitle, "field 'mNavigationTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the view hierarchy.
    target.mNavigationView = null;
    target.mNavigationTitle = null;
    target.mRecyclerView = null;
    target.backButton = null;
    target.mSwipeRefreshLayout = null;
  }
}

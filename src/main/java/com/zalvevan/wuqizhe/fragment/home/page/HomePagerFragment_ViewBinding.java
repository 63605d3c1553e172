/*
 * Binds a HomePagerFragment's list and pull-to-refresh views from its root view and clears them
 * again; the constructor looks both up by id and type, and unbind nulls them once.
 */
package com.zalvevan.wuqizhe.fragment.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment target;

  @UiThread
  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragment target = this.target;
    // A second unbind throws here; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
  }
}

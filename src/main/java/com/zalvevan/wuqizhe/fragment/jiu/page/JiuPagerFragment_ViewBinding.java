/*
 * Binds JiuPagerFragment's RecyclerView field to the view with id list and sets it back to null on
 * unbind. unbind works once, and a second call throws IllegalStateException.
 */
package com.zalvevan.wuqizhe.fragment.jiu.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class JiuPagerFragment_ViewBinding implements Unbinder {
  private JiuPagerFragment target;

  @UiThread
  public JiuPagerFragment_ViewBinding(JiuPagerFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiuPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

/*
 * Connects MainFragment's three bound view fields to views found by id in its layout, and clears
 * them again on unbind. ButterKnife.bind in MainFragment.onCreateView creates it.
 */
package com.zalvevan.wuqizhe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class MainFragment_ViewBinding implements Unbinder {
	private MainFragment target;

	@UiThread
	public MainFragment_ViewBinding(MainFragment target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is absent or the view has another type.
		target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'mBottomNavigation'", BottomNavigationView.class);
		target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
		target.mHideWeb = Utils.findRequiredViewAsType(source, R.id.hideWeb, "field 'mHideWeb'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainFragment target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBottomNavigation = null;
		target.mSearchView = null;
		target.mHideWeb = null;
	}
}

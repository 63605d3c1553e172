/*
 * Swipe-back base fragment with the same row and view click listeners as BaseFragment, both
 * sending the clicked BaseEntry to RemoteAction, plus backButtonClick, which pops this fragment
 * off the stack. Subclasses set unbinder after binding views, and onDestroyView releases it once.
 */
package com.zalvevan.wuqizhe.fragment.base;

import android.view.View;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.entry.BaseEntry;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the screens started on top of MainFragment, closed by swiping back or the back button.
 * Same shared handlers as BaseFragment.
 */
public class BaseSwipFragment extends SwipeBackFragment {
    protected Unbinder unbinder;

    public BaseQuickAdapter.OnItemClickListener commonItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast expects every item in the adapter's data to be a BaseEntry.
            remoteAction((BaseEntry) adapter.getData().get(position));
        }
    };

    public View.OnClickListener commonViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without a tag passes null on to RemoteAction.
            remoteAction((BaseEntry) v.getTag());
        }
    };

    public View.OnClickListener backButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pop();
        }
    };

    public void remoteAction(BaseEntry entry) {
        RemoteAction.execute(this, entry);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field stops a second unbind, which the ViewBinding classes reject with
            // an exception.
            unbinder = null;
        }
    }
}

/*
 * Base fragment giving subclasses two ready click listeners, one for list rows and one for plain
 * views, both passing the clicked BaseEntry into remoteAction, which hands it to RemoteAction with
 * this fragment. Subclasses set unbinder when they bind views, and onDestroyView releases it.
 */
package com.zalvevan.wuqizhe.fragment.base;

import android.view.View;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.entry.BaseEntry;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the program's plain pages: ButterKnife unbinding and the shared click handlers, which
 * hand the tapped entry to RemoteAction.
 */
public class BaseFragment extends SupportFragment {
    protected Unbinder unbinder;

    /**
     * The tapped row's data item is the entry.
     */
    public BaseQuickAdapter.OnItemClickListener commonItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast expects every item in the adapter's data to be a BaseEntry.
            remoteAction((BaseEntry) adapter.getData().get(position));
        }
    };

    /**
     * The tapped view carries the entry as its tag.
     */
    public View.OnClickListener commonViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            remoteAction((BaseEntry) v.getTag());
        }
    };

    /**
     * Both listeners route through this public method, so a subclass can override it to treat
     * entries differently.
     */
    public void remoteAction(BaseEntry entry) {
        RemoteAction.execute(this, entry);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling unbinder keeps a later onDestroyView from unbinding twice, which the
            // ViewBinding classes reject with IllegalStateException.
            unbinder = null;
        }
    }
}

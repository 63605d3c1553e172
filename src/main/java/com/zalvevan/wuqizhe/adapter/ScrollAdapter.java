/*
 * Shows rows that each hold a header image above a horizontal product strip. The inner
 * ScrollItemAdatper is built once per view holder and reused on every bind by swapping its data.
 */
package com.zalvevan.wuqizhe.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ScrollEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class ScrollAdapter extends BaseQuickAdapter<ScrollEntry, BaseRecycleViewHolder> {
    public ScrollAdapter() {
        super(R.layout.item_scroll, new ArrayList<ScrollEntry>());

    }

    @Override
    protected BaseRecycleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        RecyclerView list = holder.getView(R.id.list);
        ScrollItemAdatper adatper = new ScrollItemAdatper();
        // The click listener is copied when the holder is created, so it must be set on this
        // adapter before rows are created; later changes don't reach existing strips.
        adatper.setOnItemClickListener(getOnItemClickListener());
        list.setAdapter(adatper);
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(manager);
        return holder;
    }

    @Override
    protected void convert(BaseRecycleViewHolder holder, ScrollEntry entry) {
        holder.setRemoteImage(R.id.image, entry.image);
        RecyclerView mRecyclerView = holder.getView(R.id.list);
        // The cast relies on the adapter set in onCreateDefViewHolder.
        ScrollItemAdatper adapter = (ScrollItemAdatper) mRecyclerView.getAdapter();
        adapter.setNewData(entry.items);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows brand cards, each with a header image, round logo, title and description above a
 * horizontal strip of that brand's items. The nested ScrollItemAdatper and its horizontal
 * LinearLayoutManager are attached once, when a holder is created. After that, convert only swaps
 * the nested adapter's data, so recycled rows reuse the same strip.
 */
package com.zalvevan.wuqizhe.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class BrandAdapter extends BaseQuickAdapter<BrandEntry, BaseRecycleViewHolder> {

    public BrandAdapter() {
        super(R.layout.item_brand, new ArrayList<>());
    }

    @Override
    protected BaseRecycleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);

        RecyclerView list = viewHolder.getView(R.id.list);
        ScrollItemAdatper scrollItemAdatper = new ScrollItemAdatper();
        // The click listener is read when the holder is made, so it must be set on this adapter
        // before rows are created if the strips are to receive it.
        scrollItemAdatper.setOnItemClickListener(getOnItemClickListener());
        list.setAdapter(scrollItemAdatper);

        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(layoutManager);
        return viewHolder;
    }

    @Override
    protected void convert(BaseRecycleViewHolder helper, BrandEntry item) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Image height is 0.425 of the screen width; a 1080-pixel screen gives 459.
        helper.setRemoteImage(R.id.image, item.image, screenWidth, (int) (screenWidth * 0.425));
        helper.setFitCircleImage(R.id.logo, item.logo, 35);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.desc, item.desc);

        RecyclerView list = helper.getView(R.id.list);
        // The cast holds because onCreateDefViewHolder attached this adapter to every holder's
        // list.
        ScrollItemAdatper scrollItemAdatper = (ScrollItemAdatper) list.getAdapter();
        scrollItemAdatper.setNewData(item.items);
        scrollItemAdatper.notifyDataSetChanged();
    }

}

package com.zalvevan.wuqizhe.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MorderAdapter extends BaseQuickAdapter<OrderEntry, BaseRecycleViewHolder> {

    public MorderAdapter() {
        super(R.layout.item_morder, new ArrayList<OrderEntry>());
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final OrderEntry entry) {
        // A null or empty field shows as empty text, so a recycled row keeps nothing of the order
        // it showed before.
        holder.setText(R.id.title, entry.title);
        holder.setText(R.id.rebate, entry.rebate);
        holder.setText(R.id.time, entry.time);

        holder.setText(R.id.price, entry.payPrice);

        holder.setText(R.id.goodsNumber, entry.goodsNumber);
        holder.setText(R.id.orderNumber, entry.orderNumber);
        // payStatus is loaded as a remote image address, not shown as text.
        if (!StringUtils.isEmpty(entry.payStatus)) {
            holder.setRemoteImage(R.id.payStatus, entry.payStatus);
        } else {
            // A null address cancels the previous order's load and shows the placeholder.
            holder.setRemoteImage(R.id.payStatus, null);
        }
    }

}

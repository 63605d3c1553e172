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
        // Each field is set only when it is non-null and non-empty. Otherwise that view is
        // cleared, so a recycled row keeps nothing of the order it showed before.
        if (!StringUtils.isEmpty(entry.title)) {
            holder.setText(R.id.title, entry.title);
        } else {
            holder.setText(R.id.title, "");
        }
        if (!StringUtils.isEmpty(entry.rebate)) {
            holder.setText(R.id.rebate, entry.rebate);
        } else {
            holder.setText(R.id.rebate, "");
        }
        if (!StringUtils.isEmpty(entry.time)) {
            holder.setText(R.id.time, entry.time);
        } else {
            holder.setText(R.id.time, "");
        }

        if (!StringUtils.isEmpty(entry.payPrice)) {
            holder.setText(R.id.price, entry.payPrice);
        } else {
            holder.setText(R.id.price, "");
        }

        if (!StringUtils.isEmpty(entry.goodsNumber)) {
            holder.setText(R.id.goodsNumber, entry.goodsNumber);
        } else {
            holder.setText(R.id.goodsNumber, "");
        }
        if (!StringUtils.isEmpty(entry.orderNumber)) {
            holder.setText(R.id.orderNumber, entry.orderNumber);
        } else {
            holder.setText(R.id.orderNumber, "");
        }
        // payStatus is loaded as a remote image address, not shown as text.
        if (!StringUtils.isEmpty(entry.payStatus)) {
            holder.setRemoteImage(R.id.payStatus, entry.payStatus);
        } else {
            // A null address cancels the previous order's load and shows the placeholder.
            holder.setRemoteImage(R.id.payStatus, null);
        }
    }

}

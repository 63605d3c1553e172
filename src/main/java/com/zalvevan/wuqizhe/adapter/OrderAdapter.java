/*
 * Binds OrderEntry rows into item_order: title, rebate, time, paid price, goods and order numbers,
 * the commission rendered as HTML, and a remote pay-status image.
 */
package com.zalvevan.wuqizhe.adapter;

import android.text.Html;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class OrderAdapter extends BaseQuickAdapter<OrderEntry, BaseRecycleViewHolder> {


    public OrderAdapter() {
        super(R.layout.item_order, new ArrayList<OrderEntry>());
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final OrderEntry entry) {
        holder.setText(R.id.title, entry.title);
        holder.setText(R.id.rebate, entry.rebate);
        holder.setText(R.id.time, entry.time);

        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        // Gson writes the string as a JSON literal and reads it back, giving the same text; a null
        // commission becomes the literal null and reads back as null.
        String commission = gson.fromJson(gson.toJson(entry.commission), String.class);


        // Checks the raw field; the text is only rendered when commission is non-empty.
        if (!StringUtils.isEmpty(entry.commission)) {
            // Html.fromHtml turns markup in the commission into styled text for the TextView.
            holder.setText(R.id.commission, Html.fromHtml(commission));
        } else {
            // Clearing the text stops a recycled row from showing another order's commission.
            holder.setText(R.id.commission, "");
        }

        holder.setText(R.id.price, entry.payPrice);

        holder.setText(R.id.goodsNumber, entry.goodsNumber);
        holder.setText(R.id.orderNumber, entry.orderNumber);
        if (!StringUtils.isEmpty(entry.payStatus)) {
            holder.setRemoteImage(R.id.payStatus, entry.payStatus);
        } else {
            // A null address cancels the previous order's load and shows the placeholder.
            holder.setRemoteImage(R.id.payStatus, null);
        }
    }
}

/*
 * Lays out a brand detail page as one list of typed cells: a brand detail card, section headers,
 * product items and related-brand cards. Each cell's type picks its layout from the constructor's
 * table. convert then fills that layout from the matching fields of the same BrandDetailCellEntry
 * class.
 */
package com.zalvevan.wuqizhe.adapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BrandDetailCellEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class BrandDetailAdapter extends BaseMultiItemQuickAdapter<BrandDetailCellEntry, BaseRecycleViewHolder> {

    /**
     * convert's switch handles only these four values; DETAIL and BRAND bind the same fields into
     * different layouts.
     */
    public static final int DETAIL = 2;
    public static final int HEADER = 3;
    public static final int ITEM = 4;
    public static final int BRAND = 5;

    public BrandDetailAdapter() {
        super(new ArrayList<BrandDetailCellEntry>(){});
        addItemType(DETAIL, R.layout.item_brand_detail);
        addItemType(HEADER, R.layout.section_header);
        addItemType(ITEM, R.layout.item);
        addItemType(BRAND, R.layout.item_brand_relation);
    }

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, BrandDetailCellEntry item) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Images on DETAIL and BRAND cells are 0.26 of the screen width high; a 1080-pixel screen
        // gives 280.8, truncated to 280.
        int h = (int) (screenWidth * 0.26);
        switch (baseViewHolder.getItemViewType()) {
            case DETAIL:
                baseViewHolder.setRemoteImage(R.id.image, item.image, screenWidth, h);
                baseViewHolder.setFitCircleImage(R.id.logo, item.logo, 35);
                baseViewHolder.setText(R.id.title, item.title);
                baseViewHolder.setText(R.id.desc, item.desc);
                break;
            case HEADER:
                baseViewHolder.setText(R.id.title, item.title);
                break;
            case ITEM:
                baseViewHolder.setRemoteImage(R.id.image, item.image);
                baseViewHolder.setText(R.id.title, item.title);
                baseViewHolder.setText(R.id.rebate, item.rebate);
                baseViewHolder.setText(R.id.price, item.price);
                baseViewHolder.setText(R.id.volume, item.volume);
                baseViewHolder.setText(R.id.final_price, item.final_price);
                // The quan view is filled from the jian field.
                baseViewHolder.setText(R.id.quan, item.jian);
                break;
            case BRAND:
                baseViewHolder.setRemoteImage(R.id.image, item.image, screenWidth, h);
                baseViewHolder.setFitCircleImage(R.id.logo, item.logo, 35);
                baseViewHolder.setText(R.id.title, item.title);
                baseViewHolder.setText(R.id.desc, item.desc);
                break;
        }
    }

}

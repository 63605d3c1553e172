/*
 * getItemType only returns the public itemType field, so whatever is stored there picks the row's
 * layout; the other fields are display strings.
 */
package com.zalvevan.wuqizhe.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of FullListItemAdapter; itemType is 1 category, 2 image, 3 scroll or 4 product.
 */
public class FullListItem implements MultiItemEntity {
    public int itemType;
    public String title;
    public String image;
    public String rebate;
    public String price;
    public String volume;
    public String final_price;
    public String jian;

    @Override
    public int getItemType() {
        return itemType;
    }
}

/*
 * Product rows and the sort header share this class so one adapter list can hold both; getItemType
 * returns mItemType to pick the layout.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A product row of ItemAdapter (type 11, also for rows read by Gson) or its sort header (type 10).
 */
public class ItemEntry extends BaseEntry implements MultiItemEntity {

    /**
     * Starts at 11, so rows that Gson builds through the no-argument constructor come out as
     * product rows.
     */
    public int mItemType = 11;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("rebate")
    public String rebate;

    @SerializedName("price")
    public String price;

    @SerializedName("volume")
    public String volume;

    @SerializedName("final_price")
    public String final_price;

    @SerializedName("jian")
    public String jian;

    /**
     * The header has every data field null.
     */
    public static ItemEntry newSortHeader() {
        ItemEntry entry = new ItemEntry();
        entry.mItemType = 10;
        return entry;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

}

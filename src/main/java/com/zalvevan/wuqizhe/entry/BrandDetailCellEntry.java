/*
 * One type for every brand-page row. Gson fills the data fields, while mItemType has no
 * SerializedName and is set by whoever builds the row. getItemType returns it so the multi-type
 * adapter can pick a layout.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zalvevan.wuqizhe.adapter.BrandDetailAdapter;

/**
 * A row of the brand page. mItemType is set in code: 2 detail, 3 header, 4 item, 5 related brand
 * (BrandDetailAdapter).
 */
public class BrandDetailCellEntry extends BaseEntry implements MultiItemEntity {

    /**
     * Stays 0, which is none of the listed row types, if the builder never sets it.
     */
    public int mItemType;

    @SerializedName("ID")
    public String ID;

    @SerializedName("image")
    public String image;

    @SerializedName("logo")
    public String logo;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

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
     * Builds a section header row that carries only a title; all action and data fields stay null.
     */
    public static BrandDetailCellEntry headerInstance(String title) {
        BrandDetailCellEntry entry = new BrandDetailCellEntry();
        entry.mItemType = BrandDetailAdapter.HEADER;
        entry.title = title;
        return entry;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

}

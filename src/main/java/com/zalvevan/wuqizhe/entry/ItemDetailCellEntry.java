/*
 * One class for every item-page row. Gson fills only the data fields, and each row uses just the
 * subset its type needs: images for the banner, or image with width and height for a picture.
 * getItemType hands mItemType to the multi-type adapter to pick the layout.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zalvevan.wuqizhe.adapter.ItemDetailAdapter;

import java.util.List;

/**
 * A row of the item page. mItemType is set in code: 1 banner, 2 image, 3 header, 4 item, 5 info
 * (ItemDetailAdapter).
 */
public class ItemDetailCellEntry extends BaseEntry implements MultiItemEntity {

    /**
     * Stays 0, outside the listed row types, until the builder sets it.
     */
    public int mItemType;

    @SerializedName("images")
    public List<String> images;

    @SerializedName("image")
    public String image;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    @SerializedName("id")
    public String id;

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

    @SerializedName("quan")
    public String quan;

    @SerializedName("time")
    public String time;

    @SerializedName("mall")
    public String mall;

    /**
     * Header rows carry only a title; every data field stays null or 0.
     */
    public static ItemDetailCellEntry headerInstance(String title) {
        ItemDetailCellEntry entry = new ItemDetailCellEntry();
        entry.mItemType = ItemDetailAdapter.HEADER;
        entry.title = title;
        return entry;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

}

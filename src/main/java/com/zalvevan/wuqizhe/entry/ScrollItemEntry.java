/*
 * mItemType defaults to 0, so cells parsed without it are products; the trailing "more" cell needs
 * its type set to 1 in code.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A strip cell: type 0 is a product (image, title, price), type 1 the trailing "more" image. The
 * older brand card (BrandItemAdapter) reads pict instead of image.
 */
public class ScrollItemEntry extends BaseEntry implements MultiItemEntity {

    public int mItemType;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public String price;

    @SerializedName("more")
    public String more;

    @SerializedName("pict")
    public String pict;

    @Override
    public int getItemType() {
        return mItemType;
    }

}

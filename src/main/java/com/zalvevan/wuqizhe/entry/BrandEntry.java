/*
 * One record shape serves two brand screens, so Gson leaves null whatever keys the current reply
 * lacks; readers must tolerate nulls.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A brand row. image, title and desc belong to the brand pages; url, thumb, coupons, name and the
 * share fields to the older brand list (BrandActivity, BrandItemAdapter). Both read logo and items.
 */
public class BrandEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("logo")
    public String logo;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    /**
     * The products in the brand's strip; null, not empty, when the reply omits items.
     */
    @SerializedName("items")
    public List<ScrollItemEntry> items;

    @SerializedName("url")
    public String url;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("coupons")
    public String coupons;

    @SerializedName("name")
    public String name;

    @SerializedName("share_title")
    public String share_title;

    @SerializedName("share_image")
    public String share_image;

    @SerializedName("share_url")
    public String share_url;

    @SerializedName("share_text")
    public String share_text;

}

/*
 * Gson model for one product record. Every field is a String, including volume, commission_rate,
 * the price fields and hasCoupon. Callers must parse numbers and the flag themselves.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class DazheItem {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("pic_url")
    public String pic_url;

    @SerializedName("volume")
    public String volume;

    @SerializedName("commission_rate")
    public String commission_rate;

    @SerializedName("coupon_url")
    public String coupon_url;

    @SerializedName("final_price")
    public String final_price;

    @SerializedName("jian")
    public String jian;

    @SerializedName("rebate")
    public String rebate;

    @SerializedName("click_url")
    public String click_url;

    @SerializedName("item_promo_price")
    public String item_promo_price;

    /**
     * hasCoupon is text, not a boolean, so any check on it is a string comparison.
     */
    @SerializedName("hasCoupon")
    public String hasCoupon;

}

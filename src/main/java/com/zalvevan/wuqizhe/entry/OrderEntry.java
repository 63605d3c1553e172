/*
 * One order row parsed by Gson. Every field, prices and counts included, is kept as the server's
 * text, so no arithmetic is done on these values here.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class OrderEntry extends BaseEntry {

    @SerializedName("title")
    public String title;

    @SerializedName("rebate")
    public String rebate;

    @SerializedName("time")
    public String time;

    @SerializedName("payPrice")
    public String payPrice;

    @SerializedName("goodsNumber")
    public String goodsNumber;

    @SerializedName("orderNumber")
    public String orderNumber;

    /**
     * Address of the status badge picture.
     */
    @SerializedName("payStatus")
    public String payStatus;

    /**
     * HTML text.
     */
    @SerializedName("commission")
    public String commission;

}

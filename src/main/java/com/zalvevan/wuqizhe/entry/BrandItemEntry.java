/*
 * Gson model for a product's pict, price and title, all held as strings, including the price.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class BrandItemEntry {

    @SerializedName("pict")
    public String pict;

    @SerializedName("price")
    public String price;

    @SerializedName("title")
    public String title;

}

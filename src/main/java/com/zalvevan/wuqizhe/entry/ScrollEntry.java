/*
 * Gson fills image and items; a missing items key leaves the list null rather than empty.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A header image over a horizontal strip of items.
 */
public class ScrollEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("items")
    public List<ScrollItemEntry> items;

}

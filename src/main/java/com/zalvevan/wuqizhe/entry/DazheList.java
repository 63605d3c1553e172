/*
 * Gson model for a list of DazheItem records with an int datetime and an int totalItemCount.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DazheList {

    @SerializedName("datetime")
    public int datetime;

    /**
     * These are primitive ints, so Gson leaves them at 0 when the key is absent.
     */
    @SerializedName("totalItemCount")
    public int totalItemCount;

    @SerializedName("data")
    public ArrayList<DazheItem> data;

}

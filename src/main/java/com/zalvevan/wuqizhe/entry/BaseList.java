/*
 * Gson model holding a list of BaseEntry items under "data" and an int "datetime".
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseList {

    @SerializedName("data")
    public ArrayList<BaseEntry> data;

    @SerializedName("datetime")
    public int datetime;

}

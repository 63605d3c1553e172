/*
 * Gson wrapper pairing one HomeShowEntry under "data" with an int "datetime".
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class HomeShow {

    @SerializedName("data")
    public HomeShowEntry data;

    @SerializedName("datetime")
    public int datetime;

}

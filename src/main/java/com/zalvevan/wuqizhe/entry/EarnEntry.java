/*
 * One earnings line parsed by Gson; money stays text, so no numeric formatting happens here.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class EarnEntry {

    @SerializedName("name")
    public String name;

    @SerializedName("money")
    public String money;

    @SerializedName("desc")
    public String desc;

}

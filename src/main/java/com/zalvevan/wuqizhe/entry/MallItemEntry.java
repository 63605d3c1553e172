/*
 * A mall row with picture, title and rebate text, plus the inherited action fields.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class MallItemEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("rebate")
    public String rebate;

}

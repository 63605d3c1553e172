/*
 * Gson-mapped item that adds an image, a title and a description (JSON key "desc") to what
 * BaseEntry holds.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class TitleImageEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

}

/*
 * A tappable picture parsed by Gson; width and height are 0.0 when their keys are absent.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class ImageEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    /**
     * width and height are fractions of the screen width (ImageAdapter) or the picture's own size
     * (ImageLinearAdapter keeps their ratio).
     */
    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

}

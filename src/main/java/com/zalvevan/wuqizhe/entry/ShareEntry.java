/*
 * Gson-mapped share data: a title, an image, a url and a text, each filled from the JSON key of
 * the same name.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because it travels to CWebActivity as the Intent extra "share".
 */
public class ShareEntry implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("image")
    public String image;

    @SerializedName("url")
    public String url;

    @SerializedName("text")
    public String text;

}

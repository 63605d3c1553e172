/*
 * Gson model that maps url, pic_url and four share_* keys one-to-one onto public String fields. A
 * key missing from the JSON leaves its field null.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class BrandItem {

    @SerializedName("url")
    public String url;

    @SerializedName("pic_url")
    public String pic_url;

    @SerializedName("share_title")
    public String share_title;

    @SerializedName("share_text")
    public String share_text;

    @SerializedName("share_image")
    public String share_image;

    @SerializedName("share_url")
    public String share_url;

}

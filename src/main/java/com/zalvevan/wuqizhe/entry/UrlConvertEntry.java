/*
 * Gson reply carrying a url and a success flag held as text.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * Only success "true" opens url.
 */
public class UrlConvertEntry {

    @SerializedName("success")
    public String success;

    @SerializedName("url")
    public String url;

}

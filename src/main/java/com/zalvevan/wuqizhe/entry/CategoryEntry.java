/*
 * Parsed by Gson from one category object; either field is null when its key is missing.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * One tab: url is the path its page loads, title the tab text.
 */
public class CategoryEntry {

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

}

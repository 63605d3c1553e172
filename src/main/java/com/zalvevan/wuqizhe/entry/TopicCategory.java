/*
 * Gson model with id, title and pict strings. IndexTopicAdapter shows title and loads pict as the
 * thumbnail.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class TopicCategory {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("pict")
    public String pict;

}

/*
 * Gson fills the nested Desc object and the info row from one reply. Any missing key leaves its
 * field null, so desc or info may be absent, and time_left stays text.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * item/desc.html. info becomes the info row; desc tells ItemFragment where the description page
 * is and how to find its images (the *Index values are regex group numbers, as text).
 */
public class ItemDetailEntry extends BaseEntry {

    @SerializedName("cycle")
    public List<String> cycle;

    @SerializedName("info")
    public ItemDetailCellEntry info;

    @SerializedName("desc")
    public Desc desc;

    @SerializedName("time_left")
    public String time_left;

    /**
     * Static, so it needs no enclosing ItemDetailEntry; Gson fills it from the nested desc object.
     */
    public static class Desc {

        @SerializedName("url")
        public String url;

        @SerializedName("regex")
        public String regex;

        @SerializedName("widthIndex")
        public String widthIndex;

        @SerializedName("heightIndex")
        public String heightIndex;

        @SerializedName("urlIndex")
        public String urlIndex;

        @SerializedName("search")
        public String search;

        @SerializedName("replace")
        public String replace;

        @SerializedName("pre")
        public String pre;

        @SerializedName("after")
        public String after;

    }

}

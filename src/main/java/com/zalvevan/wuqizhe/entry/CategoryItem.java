/*
 * Gson model for a named category whose "data" array holds title and pic_url pairs.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryItem {

    @SerializedName("name")
    public String name;

    @SerializedName("data")
    public ArrayList<CategoryItemEntry> data;

    /**
     * Each nested entry is one title and picture URL pair inside the category.
     */
    public final class CategoryItemEntry {

        @SerializedName("title")
        public String title;

        @SerializedName("pic_url")
        public String pic_url;

    }

}

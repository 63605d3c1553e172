/*
 * Gson fills each section list from its key. Sections differ in element type: banner and category
 * use TitleImageEntry, grid and activity use ImageEntry.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List header sections; a missing key leaves its list null and the section is skipped.
 */
public class HeaderEntry {

    @SerializedName("banner")
    public List<TitleImageEntry> banner;

    @SerializedName("grid")
    public List<ImageEntry> grid;

    @SerializedName("category")
    public List<TitleImageEntry> category;

    @SerializedName("scroll")
    public List<ScrollEntry> scroll;

    @SerializedName("activity")
    public List<ImageEntry> activity;

}

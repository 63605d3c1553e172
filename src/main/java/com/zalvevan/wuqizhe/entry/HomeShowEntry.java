/*
 * Gson model grouping four lists. ads, category and intro hold BaseEntry items, while brand holds
 * the BrandEntry items that IndexBrandAdapter binds.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeShowEntry {

    @SerializedName("ads")
    public ArrayList<BaseEntry> ads;

    @SerializedName("brand")
    public ArrayList<BrandEntry> brand;

    @SerializedName("category")
    public ArrayList<BaseEntry> category;

    @SerializedName("intro")
    public ArrayList<BaseEntry> intro;

}

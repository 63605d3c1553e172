/*
 * Gson model whose only field is a list of strings under "data".
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {

    @SerializedName("data")
    public List<String> data;

}

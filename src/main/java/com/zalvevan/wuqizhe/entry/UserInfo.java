/*
 * Gson model holding a success string, one UserEntry under "data", and a list of BaseEntry items
 * under "menu".
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfo {

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public UserEntry data;

    @SerializedName("menu")
    public ArrayList<BaseEntry> menu;

}

/*
 * Gson model pairing an int datetime with a nested object whose invite and income values are both
 * strings.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class InviteList {

    @SerializedName("datetime")
    public int datetime;

    @SerializedName("data")
    public InviteEntry data;

    public final class InviteEntry {

        @SerializedName("invite")
        public String invite;

        @SerializedName("income")
        public String income;

    }

}

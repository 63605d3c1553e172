/*
 * Invitation summary parsed by Gson; income and invite are null when the server omits them.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * invite/view.html. Both counts are text, since they go to setText.
 */
public class InviteEntry {

    @SerializedName("income")
    public String income;

    @SerializedName("invite")
    public String invite;

}

/*
 * Gson-mapped profile reply: seven String fields, each filled from the JSON key of the same name,
 * so nothing here parses or converts a value.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * user2/info.html. All values are shown as text.
 */
public class UserInfoEntry {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("name")
    public String name;

    @SerializedName("level")
    public String level;

    @SerializedName("yue")
    public String yue;

    @SerializedName("yugu")
    public String yugu;

    @SerializedName("shouyi")
    public String shouyi;

    @SerializedName("fensi")
    public String fensi;

}

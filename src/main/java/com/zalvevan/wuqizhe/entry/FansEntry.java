/*
 * One fan in a list, with BaseEntry's action fields; every value, regtime included, is kept as the
 * server's text.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class FansEntry extends BaseEntry {

    @SerializedName("username")
    public String username;

    @SerializedName("regtime")
    public String regtime;

    @SerializedName("name")
    public String name;

    /**
     * Address of the level badge picture.
     */
    @SerializedName("level")
    public String level;

    @SerializedName("avatar")
    public String avatar;

}

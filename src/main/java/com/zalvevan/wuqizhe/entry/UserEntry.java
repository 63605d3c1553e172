/*
 * Gson-mapped signed-in user; UserDefualts.login copies all five fields into preferences under
 * keys equal to these JSON names.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class UserEntry {

    @SerializedName("userID")
    public String userID;

    @SerializedName("userName")
    public String userName;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("token")
    public String token;

    @SerializedName("avatar")
    public String avatar;

}

/*
 * Gson fills whichever keys the list's reply has and leaves the rest null, or 0 for likes. id and
 * ID are separate fields because JSON names are case-sensitive.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * A favourite: an item (id, pict, prices), a brand (ID, pict, logo, title, desc) or a note (id,
 * image, avatar, desc, nickname, likes), by the list's type.
 */
public class LoveEntry extends BaseEntry {

    @SerializedName("id")
    public String id;

    @SerializedName("ID")
    public String ID;

    @SerializedName("pict")
    public String pict;

    @SerializedName("image")
    public String image;

    @SerializedName("logo")
    public String logo;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("nickname")
    public String nickname;

    /**
     * The only number here; a missing key gives 0.
     */
    @SerializedName("likes")
    public int likes;

    @SerializedName("rebate")
    public String rebate;

    @SerializedName("price")
    public String price;

    @SerializedName("volume")
    public String volume;

    @SerializedName("final_price")
    public String final_price;

    @SerializedName("jian")
    public String jian;

}

/*
 * A note card: Gson fills the picture size, author, text and like state; absent numbers become 0
 * and an absent inlikes becomes false.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class NoteEntry extends BaseEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("inlikes")
    public boolean inlikes;

    @SerializedName("desc")
    public String desc;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("likes")
    public int likes;

}

/*
 * One note picture with its size and the tag groups placed on it; stickers is null when absent.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoteImageEntry {

    @SerializedName("image")
    public String image;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    @SerializedName("stickers")
    public List<NoteStickers> stickers;

}

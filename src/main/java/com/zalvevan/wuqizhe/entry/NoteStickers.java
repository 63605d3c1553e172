/*
 * The anchors arrive as strings, not numbers. A missing names key leaves the list null, and a
 * single name leaves nothing to show.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tag group on a note image: anchor as fractions of the image, names of its tags (the first one
 * is not shown) and the action the tags run.
 */
public class NoteStickers extends BaseEntry {

    @SerializedName("anchor_x")
    public String anchor_x;

    @SerializedName("anchor_y")
    public String anchor_y;

    @SerializedName("names")
    public List<String> names;

}

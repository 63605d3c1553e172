/*
 * Gson fills the three parts from one reply; each is null when its key is missing.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * note/detail.html: the images, the author and text (detail), and the love/like bar (toolbar,
 * "no" meaning not yet).
 */
public class NoteDetailEntry {

    @SerializedName("images")
    public List<NoteImageEntry> images;

    @SerializedName("detail")
    public NoteDetailCellEntry detail;

    @SerializedName("toolbar")
    public Toolbar toolbar;

    /**
     * Static, so it needs no enclosing NoteDetailEntry; all four values are strings, the flags as
     * well as their labels.
     */
    public static class Toolbar {

        @SerializedName("is_love")
        public String is_love;

        @SerializedName("love_str")
        public String love_str;

        @SerializedName("is_plus")
        public String is_plus;

        @SerializedName("plus_str")
        public String plus_str;

    }

}

/*
 * One class for every note-page row. Gson fills the data fields and each row uses only those its
 * type needs, such as banner for the banner row or avatar and name for the author. getItemType
 * returns mItemType to the adapter.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A row of the note page. mItemType is set in code: 2 text, 3 author, 4 item, 5 banner, 6 header
 * (NoteDetailAdapter).
 */
public class NoteDetailCellEntry extends BaseEntry implements MultiItemEntity {

    public int mItemType;

    @SerializedName("banner")
    public List<NoteImageEntry> banner;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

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

    public static NoteDetailCellEntry headerInstance(String title) {
        NoteDetailCellEntry entry = new NoteDetailCellEntry();
        // Written as a literal 6 rather than an adapter constant, so it must stay in step with
        // NoteDetailAdapter's header type.
        entry.mItemType = 6;
        entry.title = title;
        return entry;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

}

/*
 * The parsed brand record. Its fields share JSON names with BrandDetailCellEntry, which is what
 * lets the copy into a cell line up field by field.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * brand2/detail.html element; AppHttpLoader copies it by JSON names into a BrandDetailCellEntry.
 */
public class BrandDetailEntry extends BaseEntry {

    @SerializedName("ID")
    public String ID;

    @SerializedName("image")
    public String image;

    @SerializedName("logo")
    public String logo;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

}

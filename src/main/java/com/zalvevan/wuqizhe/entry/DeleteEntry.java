/*
 * Round-trips through Gson as JSON text; position is the adapter index to remove, 0 if absent.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * Carried as JSON in a delete button's tag: what to delete and which row to remove afterwards.
 */
public class DeleteEntry {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("position")
    public int position;

}

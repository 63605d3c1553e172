/*
 * Gson-mapped reply holding a single version value as text.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class VersionEntry {

    @SerializedName("version")
    public String version;

}

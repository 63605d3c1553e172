/*
 * Holds the seven action fields that Gson fills from the same JSON keys. Every subclass inherits
 * them, so any server row can carry an action. All are strings, including action_needlogin and
 * action_needalibc.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * The action every tappable server entry carries; RemoteAction dispatches on action_type.
 */
public class BaseEntry {

    @SerializedName("action_type")
    public String action_type;

    @SerializedName("action_value")
    public String action_value;

    @SerializedName("action_title")
    public String action_title;

    @SerializedName("action_image")
    public String action_image;

    @SerializedName("action_desc")
    public String action_desc;

    @SerializedName("action_needlogin")
    public String action_needlogin;

    @SerializedName("action_needalibc")
    public String action_needalibc;

}

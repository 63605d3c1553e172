/*
 * Each subclass fixes T so Gson can learn data's type; a bare ResponseEntry<T> loses that type at
 * runtime.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the action endpoints. Subclasses fix the type of data.
 */
public class ResponseEntry<T> {

    /**
     * 0 means success.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("str")
    public String str;

    @SerializedName("data")
    public T data;

}

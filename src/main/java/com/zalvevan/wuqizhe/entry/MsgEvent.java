/*
 * Carries one message string that is set at construction and read through getMsg. No setter is
 * provided.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class MsgEvent {

    @SerializedName("mMsg")
    private String mMsg;

    public MsgEvent(String msg){
        mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }

}

/*
 * Customer service contact parsed by Gson: the QR picture address and the weixin text.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class ServiceEntry {

    /**
     * Address of the QR code picture.
     */
    @SerializedName("qr")
    public String qr;

    @SerializedName("weixin")
    public String weixin;

}

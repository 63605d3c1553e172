/*
 * Gson model for a response with error and success strings and a nested data object holding an id
 * and an alipay string, plus a toString for display.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class AlipayEntry {

    @SerializedName("error")
    public String error;

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public AlipayInfo data;

    public final class AlipayInfo {

        @SerializedName("id")
        public String id;

        @SerializedName("alipay")
        public String alipay;

    }

    @Override
    public String toString() {
        // The result of Object.toString is discarded, so only the text built below is returned.
        super.toString();
        // Parts are joined with no separators: error null, success "1", data null give "error =
        // nullsuccess = 1data = null".
        String temp = "";
        temp += "error = " + error;
        temp += "success = " + success;
        temp += "data = " + data;
        // The nested fields are read only when data is non-null, which avoids a
        // NullPointerException.
        if (data != null) {
            temp += "data.id = " + data.id;
            temp += "data.alipay = " + data.alipay;
        }
        return temp;
    }

}

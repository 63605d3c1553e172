// Stand-in for the Alibaba Baichuan trade SDK's OpenType (library not served): only what this app calls.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}

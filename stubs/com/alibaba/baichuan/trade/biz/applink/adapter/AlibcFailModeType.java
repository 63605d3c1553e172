// Stand-in for the Alibaba Baichuan trade SDK's AlibcFailModeType (library not served): only what this app calls.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}

// Stand-in for the Alibaba Baichuan trade SDK's AlibcTaokeParams (library not served): only what this app calls.
package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * The constructor and setPid keep nothing here, unlike the SDK, so no pid reaches a trade.
 */
public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }
}

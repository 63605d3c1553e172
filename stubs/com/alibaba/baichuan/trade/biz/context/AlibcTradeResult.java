// Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeResult (library not served): a parameter type only.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): the result of a trade.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}

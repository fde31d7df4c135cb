// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): a page AlibcTrade.show opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}

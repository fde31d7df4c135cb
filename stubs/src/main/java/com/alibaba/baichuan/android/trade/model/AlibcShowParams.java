// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): options of AlibcTrade.show.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    public final boolean backClose;

    public AlibcShowParams(OpenType openType, boolean backClose) {
        this.openType = openType;
        this.backClose = backClose;
    }
}

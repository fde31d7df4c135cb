// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): nothing to release.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    public static void destory() {
    }
}

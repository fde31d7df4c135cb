// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): a Taobao item page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}

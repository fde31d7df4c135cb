// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): the result callback of AlibcTrade.show.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult result);

    void onFailure(int code, String msg);
}

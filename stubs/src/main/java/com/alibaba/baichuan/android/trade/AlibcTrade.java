// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): Taobao can't be opened here, so
// show() reports the failure through the callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    public static final int ERROR_NOT_AVAILABLE = -1;

    public static boolean isAliUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("taobao.com") || host.endsWith(".taobao.com")
                || host.equals("tmall.com") || host.endsWith(".tmall.com")
                || host.equals("tb.cn") || host.endsWith(".tb.cn");
    }

    /**
     * Every call fails in this stub, with or without a callback: it returns -1 and opens no page,
     * whereas the SDK opens the requested page.
     */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> extraParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_AVAILABLE, "Taobao is not available");
        }
        return ERROR_NOT_AVAILABLE;
    }
}

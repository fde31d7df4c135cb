/*
 * Records one click event per call. Each call builds a new model with a new UUID, the click
 * action, the current time and the SDK's user, client and network values, then passes it to the
 * SDK for storage. Nothing is kept between calls, so repeated clicks give repeated records.
 */
package com.melvodex.statistic.bll;

import com.melvodex.statistic.constant.SKeyEventActionConstant;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSUtil;

import java.util.Calendar;

/**
 * 静态点击事件、组件
 */
public class STSEventItemClickHelper extends BaseSTSEventHelper {
    /**
     * 静态点击
     */
    public void beginRecordClickSTS(String pageId, String contentId, int contentType, String desc, String ext) {
        STSModel model = new STSModel();
        model.setUUID(STSUtil.getUUID());
        model.setPageId(pageId);
        model.setAction(SKeyEventActionConstant.ITEM_CLICK);
        model.setContentId(contentId);
        model.setContentType(String.valueOf(contentType));
        model.setDesc(desc);
        model.setValue(0);
        model.setCreated(Calendar.getInstance().getTimeInMillis());
        model.setTraceId("");
        // Behaviour count is 1 here, while the other helpers set 0.
        model.setBhvCount(1);
        model.setUserId(STSSdk.getInstance().getUserId());
        model.setClientId(STSSdk.getInstance().getClientId());
        model.setEnv(STSSdk.getInstance().getNetworkEnv());
        model.setExt(ext);
        STSSdk.getInstance().createSTSRecord(model);
    }
}

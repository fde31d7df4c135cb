/*
 * Measures how long a page stays in view and reports it as duration records.
 * beginRecordDurationSTS builds one model and starts timing from its creation time.
 * pauseRecordDurationSTS stores the milliseconds since the last mark and submits the model through
 * the SDK. resumeRecordDurationSTS restarts timing. Until begin has run, pause and resume do
 * nothing.
 */
package com.melvodex.statistic.bll;

import com.melvodex.statistic.constant.SKeyEventActionConstant;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSUtil;

import java.util.Calendar;

public class STSEventDurationHelper extends BaseSTSEventHelper {

    /**
     * 页面停留时间登记、己方法
     */
    private STSModel mSTSModel;
    /**
     * Start of the current timing interval in milliseconds; begin and resume set it, and pause
     * moves it forward.
     */
    private long mSTSDurationTimestamp;

    public void resumeRecordDurationSTS() {
        if (mSTSModel != null) {
            mSTSDurationTimestamp = Calendar.getInstance().getTimeInMillis();
        }
    }

    public void pauseRecordDurationSTS() {
        if (mSTSModel != null) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            // The value is only the interval since the last mark, not a running total: begin at
            // 1000 and pause at 4000 stores 3000; resume at 6000 and pause at 8500 stores 2500.
            mSTSModel.setValue(timestamp - mSTSDurationTimestamp);
            // Moving the mark forward means a second pause with no resume between measures from
            // the first pause.
            mSTSDurationTimestamp = timestamp;
            // Each pause submits the same model with the same UUID; createSTSRecord clones it
            // before writing on its own thread.
            STSSdk.getInstance().createSTSRecord(mSTSModel);
        }
    }

    public void beginRecordDurationSTS(String pageId, String contentId, String desc) {
        // Only the first call builds the model; later calls keep the first page, content and start
        // time.
        if (mSTSModel == null) {
            mSTSModel = new STSModel();
            mSTSModel.setUUID(STSUtil.getUUID());
            mSTSModel.setPageId(pageId);
            mSTSModel.setAction(SKeyEventActionConstant.DURATION);
            mSTSModel.setContentId(contentId);
            mSTSModel.setContentType("");
            mSTSModel.setDesc(desc);
            mSTSModel.setValue(0);
            mSTSModel.setCreated(Calendar.getInstance().getTimeInMillis());
            mSTSModel.setTraceId("");
            mSTSModel.setBhvCount(0);
            mSTSModel.setUserId(STSSdk.getInstance().getUserId());
            mSTSModel.setClientId(STSSdk.getInstance().getClientId());
            mSTSModel.setEnv(STSSdk.getInstance().getNetworkEnv());

            //获取时间戳
            mSTSDurationTimestamp = mSTSModel.getCreated();
        }
    }
}

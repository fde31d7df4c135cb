/*
 * Tracks the highest page number loaded in a paged list and keeps one page-loading record for it.
 * increasePageCount raises a counter that starts at 1. The first raise creates the record with
 * value 2. Later raises update that same record only when the count is above the stored value.
 * resetPageCount sets the counter back to 1 but keeps the model, so after a reset nothing is
 * updated until the count passes the earlier maximum.
 */
package com.melvodex.statistic.bll;

import com.melvodex.statistic.constant.SKeyEventActionConstant;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSUtil;

import java.util.Calendar;

public class STSEventMaxPageHelper extends BaseSTSEventHelper {

    /**
     * Created on the first increase and kept for the life of the helper; its UUID ties later
     * updates to the same record.
     */
    private STSModel mSTSModel;
    private int mSTSMaxPageID;

    public STSEventMaxPageHelper() {
        mSTSMaxPageID = 1;
    }

    /**
     * More页分页、组件
     * 动态更新最大页
     */
    private void recordMaxPageSTS(String pageId, double value, String desc) {
        if (mSTSModel != null) {
            if (value > mSTSModel.getValue()) {
                mSTSModel.setValue(value);
                STSSdk.getInstance().updateSTSRecord(mSTSModel);
            }
        } else {
            mSTSModel = new STSModel();
            mSTSModel.setUUID(STSUtil.getUUID());
            mSTSModel.setPageId(pageId);
            mSTSModel.setAction(SKeyEventActionConstant.MORE_PAGE);
            mSTSModel.setContentId("");
            mSTSModel.setContentType("");
            mSTSModel.setDesc("");
            mSTSModel.setValue(value);
            mSTSModel.setCreated(Calendar.getInstance().getTimeInMillis());
            mSTSModel.setTraceId("");
            mSTSModel.setBhvCount(0);
            mSTSModel.setUserId(STSSdk.getInstance().getUserId());
            mSTSModel.setClientId(STSSdk.getInstance().getClientId());
            mSTSModel.setEnv(STSSdk.getInstance().getNetworkEnv());
            // The desc argument goes into the ext field, while the desc field stays empty.
            mSTSModel.setExt(desc);
            STSSdk.getInstance().createSTSRecord(mSTSModel);
        }
    }

    // 刷新More数据
    public void increasePageCount(String pageId, String desc) {
        mSTSMaxPageID++;
        // Starting from 1, the first call reaches 2 and is recorded; the counter, as a double,
        // becomes the record value.
        if (mSTSMaxPageID > 1) {
            recordMaxPageSTS(pageId, mSTSMaxPageID, desc);
        }
    }

    public void resetPageCount() {
        mSTSMaxPageID = 1;
    }
}

/*
 * Tracks how far a list has been read, as the fraction of items reached, in one read-completion
 * record. setTotalItemCount has to be called first. Each update then divides the item count by
 * that total. The first update creates the record, and later ones update it only when the fraction
 * grows. When no total is set, or the count is above the total, an existing record is raised to 1
 * and no record is created.
 */
package com.melvodex.statistic.bll;

import com.melvodex.statistic.constant.SKeyEventActionConstant;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSUtil;

import java.util.Calendar;

public class STSEventReadProgressHelper extends BaseSTSEventHelper {

    /**
     * Zero until setTotalItemCount runs; while it is zero, no fraction is computed.
     */
    private int mTotalItemCount;
    /**
     * 阅读进度事件 read_completion
     */
    private STSModel mSTSModel;

    public void updateRecordSTSReadProgress(String pageId, String contentId, int contentType, String desc, int itemCount) {
        // A zero total skips the division, so the fraction stays finite and between 0 and 1 for
        // counts from 0 up to the total.
        if (mTotalItemCount != 0 && itemCount <= mTotalItemCount) {
            // 30 of 120 items gives 0.25; a later call with 90 raises it to 0.75, and a call with
            // 20 after that changes nothing.
            float progressValue = (float) itemCount / (float) mTotalItemCount;
            if (mSTSModel != null) {
                if (mSTSModel.getValue() < progressValue) {
                    mSTSModel.setValue(progressValue);
                    STSSdk.getInstance().updateSTSRecord(mSTSModel);
                }
            } else {
                mSTSModel = new STSModel();
                mSTSModel.setUUID(STSUtil.getUUID());
                mSTSModel.setPageId(pageId);
                mSTSModel.setAction(SKeyEventActionConstant.READ_PROGRESS);
                mSTSModel.setContentId(contentId);
                mSTSModel.setContentType(String.valueOf(contentType));
                mSTSModel.setDesc(desc);
                mSTSModel.setValue(progressValue);
                mSTSModel.setCreated(Calendar.getInstance().getTimeInMillis());
                mSTSModel.setTraceId("");
                mSTSModel.setBhvCount(0);
                mSTSModel.setUserId(STSSdk.getInstance().getUserId());
                mSTSModel.setClientId(STSSdk.getInstance().getClientId());
                mSTSModel.setEnv(STSSdk.getInstance().getNetworkEnv());
                STSSdk.getInstance().createSTSRecord(mSTSModel);
            }
        } else {
            // A count above the total, or a missing total, counts as fully read. With total 120
            // and count 130, an existing record is set to 1.0.
            if (mSTSModel != null && mSTSModel.getValue() < 1) {
                mSTSModel.setValue(1);
                STSSdk.getInstance().updateSTSRecord(mSTSModel);
            }
        }
    }

    /*用于设置动态元素长度*/
    public void setTotalItemCount(int totalItemCount) {
        mTotalItemCount = totalItemCount;
    }
}

/*
 * Records a display event for each content item at most once per helper instance. An item is
 * identified by a key built from its content id and type. After a record is submitted, the key
 * goes into a set, and later calls with the same key do nothing. containsKey and getRecordsSize
 * let callers query that set, and a new instance starts with an empty one.
 */
package com.melvodex.statistic.bll;

import com.melvodex.statistic.constant.SKeyEventActionConstant;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.util.STSUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class STSEventItemShownHelper extends BaseSTSEventHelper {

    /**
     * 动态元素
     */
    private Set<String> mSTSMapShownEvent;

    public STSEventItemShownHelper() {
        mSTSMapShownEvent = new HashSet<>();
    }

    /*每个元素只记录一次*/
    public void beginRecordShownSTS(String pageId, String contentId, int contentType, String desc, String ext) {
        String uniqueKey = getUniqueKey(contentId, contentType);
        if (!mSTSMapShownEvent.contains(uniqueKey)) {
            STSModel model = new STSModel();
            model.setUUID(STSUtil.getUUID());
            model.setPageId(pageId);
            model.setAction(SKeyEventActionConstant.ITEM_SHOWN);
            model.setContentId(contentId);
            model.setContentType(String.valueOf(contentType));
            model.setDesc(desc);
            model.setValue(0);
            model.setCreated(Calendar.getInstance().getTimeInMillis());
            model.setTraceId("");
            model.setBhvCount(0);
            model.setUserId(STSSdk.getInstance().getUserId());
            model.setClientId(STSSdk.getInstance().getClientId());
            model.setEnv(STSSdk.getInstance().getNetworkEnv());
            model.setExt(ext);
            STSSdk.getInstance().createSTSRecord(model);

            // The key is added after createSTSRecord returns, and that method only queues the
            // database write, so the item counts as recorded even if the later write fails.
            mSTSMapShownEvent.add(uniqueKey);
        }
    }

    public boolean containsKey(String contentId, int contentType) {
        String uniqueKey = getUniqueKey(contentId, contentType);
        return mSTSMapShownEvent.contains(uniqueKey);
    }

    private String getUniqueKey(String contentId, int contentType) {
        // Content id "a12" with type 3 gives "a12-3"; a null id gives "null-3".
        return String.format("%s-%d", contentId, contentType);
    }

    public int getRecordsSize() {
        return mSTSMapShownEvent.size();
    }
}

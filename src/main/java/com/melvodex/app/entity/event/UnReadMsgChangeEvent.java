package com.melvodex.app.entity.event;

import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.net.response.data.UnRendMessageCountData;

/**
 * 未读消息数改变
 */
public class UnReadMsgChangeEvent extends BaseMsgEvent {
    private UnRendMessageCountData model;

    public void setModel(UnRendMessageCountData model) {
        this.model = model;
    }

    /**
     * The "sum" count of the model; 0 when there is none or it is not a number.
     */
    public int getUnreadCount() {
        if (model == null || model.getSum() == null || !StringUtil.isInteger(model.getSum().getCount())) {
            return 0;
        }
        return Integer.parseInt(model.getSum().getCount());
    }
}

/*
 * Unread count for one message kind, held as the server's string rather than as a number.
 */
package com.melvodex.app.entity.msg;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * 某类消息的未读数
 */
public class UnReadMessageCount implements Serializable {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 有未读：count 不为空也不是 "0"
     */
    public boolean hasUnReaded() {
        // Exact text match, so "00" or "-1" both count as unread.
        return !TextUtils.isEmpty(count) && !"0".equals(count);
    }
}

/*
 * Event for a deleted photo, carrying a caseId string; the sender Context goes into the inherited
 * context field.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 删除了图片
 */
public class DeletePhotoEvent extends BaseMsgEvent {
    private String caseId;

    public DeletePhotoEvent(Context context, String caseId) {
        this.context = context;
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}

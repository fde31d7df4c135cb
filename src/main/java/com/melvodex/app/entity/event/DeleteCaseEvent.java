/*
 * Event naming a deleted case by id; the constructor also stores the sender Context in the
 * inherited context field.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 删除了案例
 */
public class DeleteCaseEvent extends BaseMsgEvent {
    private String caseId;

    public DeleteCaseEvent(Context context, String caseId) {
        this.context = context;
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}

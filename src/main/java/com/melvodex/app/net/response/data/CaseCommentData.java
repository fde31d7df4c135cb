/*
 * Response payload that Gson fills from the JSON key "messages" as CaseComment items; the getter
 * returns the stored list itself, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.CaseComment;

import java.util.List;

public class CaseCommentData extends BaseData {
    private List<CaseComment> messages;

    public List<CaseComment> getMessages() {
        return messages;
    }

    public void setMessages(List<CaseComment> messages) {
        this.messages = messages;
    }
}

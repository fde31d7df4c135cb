/*
 * An answer in a topic that extends CommentCase with share info, attachments, the question title
 * and the thread id, plus fields that describe how it is displayed. Gson maps share_info,
 * question_title and thread_id to their fields, and the other fields by their own names. expanded,
 * collapsedHeight and lineNumber start as false, 0 and 0 and change only through their setters or
 * matching JSON.
 */
package com.melvodex.app.topics.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.io.Serializable;
import java.util.List;

public class TopicAnswer extends CommentCase implements Serializable {

    @SerializedName("share_info")
    private ShareInfo shareInfo;
    /**
     * Stays null unless set or present in the JSON, so callers must check for null before
     * iterating.
     */
    private List<TopicAnserAttachMent>  attachments =null;
    /**
     * Not transient, so the display state is serialized together with the answer data.
     */
    private boolean expanded = false;
    @SerializedName("question_title")
    private String  questionTitle;
    @SerializedName("thread_id")
    private String threadId;
    private int collapsedHeight;

    private int lineNumber = 0;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<TopicAnserAttachMent> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<TopicAnserAttachMent> attachments) {
        this.attachments = attachments;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}

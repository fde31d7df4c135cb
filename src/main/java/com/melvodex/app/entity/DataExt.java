/*
 * Extra ids attached to messages, recommendations and similar items: case, answer, group and pid,
 * a type string and a passed flag. Any id the JSON omits stays null; passed stays false.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 消息、推荐等附带的扩展数据
 */
public class DataExt implements Serializable {
    @SerializedName("case_id")
    private String caseId;
    @SerializedName("answer_id")
    private String answerId;
    @SerializedName("group_id")
    private String groupId;
    private String pid;
    private String type;
    @SerializedName("is_passed")
    private boolean passed;

    public String getCaseId() {
        return caseId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public boolean isPassed() {
        return passed;
    }
}

/*
 * Response payload for a follow feed made of a score, a hot-tag block and a content list. Gson
 * maps the content list from "follow_content" and the other two fields by their own names.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.followflow.FollowFlowContent;
import com.melvodex.app.entity.followflow.FollowFlowHotTag;

import java.util.List;

public class FollowFlowData extends BaseData{

    /**
     * This is kept as the String from the response, so no numeric parsing happens here.
     */
    private String score;
    /**
     * This field has no annotation, so Gson expects the camelCase key "hotTags", not a snake_case
     * one.
     */
    private FollowFlowHotTag hotTags;
    @SerializedName("follow_content")
    private List<FollowFlowContent> followContent;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public FollowFlowHotTag getHotTags() {
        return hotTags;
    }

    public void setHotTags(FollowFlowHotTag hotTags) {
        this.hotTags = hotTags;
    }

    public List<FollowFlowContent> getFollowContent() {
        return followContent;
    }

    public void setFollowContent(List<FollowFlowContent> followContent) {
        this.followContent = followContent;
    }
}

/*
 * Gson model of a titled group of tags in the follow feed; name and the tags list are each null
 * when their keys are missing.
 */
package com.melvodex.app.entity.followflow;

import java.io.Serializable;
import java.util.List;

/**
 * 关注流里的热门标签
 */
public class FollowFlowHotTag implements Serializable {
    private String name;
    private List<com.melvodex.app.ydtcase.entity.CaseFilterEntity> tags;

    public String getName() {
        return name;
    }

    public List<com.melvodex.app.ydtcase.entity.CaseFilterEntity> getTags() {
        return tags;
    }
}

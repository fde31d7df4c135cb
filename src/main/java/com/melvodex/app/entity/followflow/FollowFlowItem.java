/*
 * Row model for the follow feed, either parsed from JSON (item_type, follow_content, hot_tag) or
 * built around one FollowFlowContent. expand, collapsedHeight and revertPosition are writable row
 * state. They are separate from the fields of the same names inside FollowFlowContent, so setting
 * one does not change the other.
 */
package com.melvodex.app.entity.followflow;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.BaseItemScrollParams;

/**
 * 关注流列表的一行
 */
public class FollowFlowItem extends BaseItemScrollParams {
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("follow_content")
    private FollowFlowContent followContent;
    @SerializedName("hot_tag")
    private FollowFlowHotTag hotTag;
    @SerializedName("is_expand")
    private boolean expand;
    @SerializedName("collapsed_height")
    private int collapsedHeight;
    @SerializedName("revert_position")
    private int revertPosition;

    public int getItemType() {
        return itemType;
    }

    public FollowFlowContent getFollowContent() {
        return followContent;
    }

    public FollowFlowHotTag getHotTag() {
        return hotTag;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public int getRevertPosition() {
        return revertPosition;
    }

    public void setRevertPosition(int revertPosition) {
        this.revertPosition = revertPosition;
    }

    /** A row of the content; its type, which picks the row's layout, is the content's kind. */
    public FollowFlowItem(FollowFlowContent followContent) {
        this.followContent = followContent;
        // followContent must be non-null, since getTypeId is read here; a hot-tag row can come
        // only from JSON.
        this.itemType = followContent.getTypeId();
    }
}

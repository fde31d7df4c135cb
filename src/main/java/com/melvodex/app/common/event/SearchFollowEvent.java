/*
 * Immutable: all four values are fixed by the constructor, and status stays the String that was
 * passed, unparsed. It has the same shape as FollowChangeEvent but is a separate class, so
 * handlers can tell the two lists apart.
 */
package com.melvodex.app.common.event;

/**
 * 搜索结果里点了关注按钮：列表行位置、行内位置、当前关注状态和用户 id
 */
public class SearchFollowEvent {
    private int listItemPosition;
    private int itemPosition;
    private String status;
    private String userId;

    public SearchFollowEvent(int listItemPosition, int itemPosition, String status, String userId) {
        this.listItemPosition = listItemPosition;
        this.itemPosition = itemPosition;
        this.status = status;
        this.userId = userId;
    }

    public int getListItemPosition() {
        return listItemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}

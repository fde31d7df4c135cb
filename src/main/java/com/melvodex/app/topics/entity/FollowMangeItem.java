/*
 * One entry in a list that mixes category rows and tag rows, told apart by itemType. The String
 * constructor makes a category row, the String-and-list constructor makes a tag row that holds the
 * list, and the int constructor sets only the type. revertPosition starts at -1 and is only stored
 * and returned here.
 */
package com.melvodex.app.topics.entity;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

public class FollowMangeItem {

    /**
     * The two itemType codes set by the constructors; the no-argument constructor leaves itemType
     * at 0, which matches neither.
     */
    public static final int TYPE_CATEGORY = 1536;
    public static final int TYPE_TAGS = 1537;

    private int itemType;
    private String category;
    private List<CaseFilterEntity> tags;
    private int revertPosition=-1;

    public FollowMangeItem() {

    }

    public FollowMangeItem(int itemType) {
        this.itemType = itemType;
    }

    public FollowMangeItem(String category) {
        this.itemType = TYPE_CATEGORY;
        this.category = category;
    }

    public FollowMangeItem(String category,
                           List<CaseFilterEntity> tags) {
        this.itemType = TYPE_TAGS;
        this.category = category;
        this.tags = tags;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<CaseFilterEntity> getTags() {
        return tags;
    }

    public void setTags(List<CaseFilterEntity> tags) {
        this.tags = tags;
    }

    public int getRevertPosition() {
        return revertPosition;
    }

    public void setRevertPosition(int revertPosition) {
        this.revertPosition = revertPosition;
    }
}

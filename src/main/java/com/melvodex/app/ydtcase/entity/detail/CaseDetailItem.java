/*
 * Serializable holder that pairs an int type code with several optional payloads: a DetailItem, a
 * comment, a CaseEntity, related content, reward users and two titles. Each field is read and
 * written through its own accessor with no checks, so any payload that was never set stays null.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.io.Serializable;
import java.util.List;

public class CaseDetailItem implements Serializable{
    /**
     * A new item starts with type 1792 until setType replaces it, so readers see that value for
     * any item built without a setType call.
     */
    private int type = 1792;
    private DetailItem detailItem;
    private CommentCase comment;
    private CaseEntity caseEntity;
    private DetailRelated related;
    private List<Reward> rewardUsers;
    private String categoryTitle;
    private String commentTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DetailItem getDetailItem() {
        return detailItem;
    }

    public void setDetailItem(DetailItem detailItem) {
        this.detailItem = detailItem;
    }

    public CommentCase getComment() {
        return comment;
    }

    public void setComment(CommentCase comment) {
        this.comment = comment;
    }

    public CaseEntity getCaseEntity() {
        return caseEntity;
    }

    public void setCaseEntity(CaseEntity caseEntity) {
        this.caseEntity = caseEntity;
    }

    public DetailRelated getRelated() {
        return related;
    }

    public void setRelated(DetailRelated related) {
        this.related = related;
    }

    public List<Reward> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<Reward> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }
}

/*
 * Mutable holder for the pieces one case detail entry can carry: a parsed detail item, a comment,
 * the case entity, related content, a list of reward users and a comment count, plus an int type
 * tag. It has no logic, and each getter or setter reads or writes one field directly.
 */
package com.melvodex.app.entity.casedetail;

import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.parse.DetailItem;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also needs every non-null
 * referenced object (DetailItem, CommentCase, CaseEntity, DetailRelated, each Reward) to be
 * serializable, or it throws NotSerializableException.
 */
public class CaseDetailItem implements Serializable {

    /**
     * Every new instance starts with type 1792 until setType replaces it.
     */
    private int type = 1792;
    private int commentNum;
    private DetailItem detailItem;
    private CommentCase comment;
    private CaseEntity caseEntity;
    private DetailRelated related;
    private List<Reward> rewardUsers;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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
}

/*
 * Gson model of a comment on a case: author, time, owner flag, like and zan state with counts,
 * reply count, an optional quoted comment, the picture and ask point it refers to, and a row type
 * for CaseCommentAdapter. Counts arrive as strings but are read back as ints: getZanNum,
 * getLikeNum and getReplyNum return the parsed value when StringUtil.isInteger accepts it and 0
 * otherwise. The setters for zan, like, the counts and the category title let a screen update a
 * row after an action without reloading it.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.adapter.CaseCommentAdapter;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.entity.casephoto.PictureInfo;
import java.io.Serializable;

/**
 * 评论
 */
public class CommentCase implements Serializable {
    @SerializedName("post_id")
    private String postId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    private String created;
    @SerializedName("is_owner")
    private boolean owner;
    @SerializedName("is_zan")
    private boolean zan;
    /**
     * Stored as a string; only the int getter near the end reads it.
     */
    @SerializedName("zan_num")
    private String zanNum;
    @SerializedName("is_like")
    private boolean like;
    @SerializedName("like_num")
    private String likeNum;
    @SerializedName("reply_num")
    private String replyNum;
    /**
     * The quote fields describe the comment being answered; they stay null when the JSON omits
     * them.
     */
    @SerializedName("quote_id")
    private String quoteId;
    @SerializedName("quote_author")
    private String quoteAuthor;
    @SerializedName("quote_author_id")
    private String quoteAuthorId;
    @SerializedName("quote_message")
    private String quoteMessage;
    @SerializedName("quote_is_owner")
    private boolean quoteIsOwner;
    /**
     * for_macth, for_macth_image and for_macth_size are the JSON keys as spelled, so renaming a
     * key breaks the mapping.
     */
    @SerializedName("for_macth")
    private String forMacth;
    @SerializedName("for_macth_image")
    private String forMacthImage;
    /**
     * Parsed into a PictureInfo object, not a string.
     */
    @SerializedName("for_macth_size")
    private PictureInfo forMacthSize;
    /**
     * A nested object with string x and y.
     */
    @SerializedName("ask_point")
    private AskPoint askPoint;
    @SerializedName("category_title")
    private String categoryTitle;
    private String content;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("group_id")
    private String groupId;
    private String pid;
    /** Row type in CaseCommentAdapter: a comment (TYPE_COMMENT) unless the screen makes it a header. */
    private int type = CaseCommentAdapter.TYPE_COMMENT;

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getCreated() {
        return created;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    /**
     * Takes the string form; getZanNum parses it back, so a value isInteger rejects reads as 0.
     */
    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Same as setZanNum, for likeNum, which getLikeNum parses.
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getQuoteAuthor() {
        return quoteAuthor;
    }

    public String getQuoteAuthorId() {
        return quoteAuthorId;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }

    public boolean isQuoteIsOwner() {
        return quoteIsOwner;
    }

    public String getForMacth() {
        return forMacth;
    }

    public String getForMacthImage() {
        return forMacthImage;
    }

    public PictureInfo getForMacthSize() {
        return forMacthSize;
    }

    public AskPoint getAskPoint() {
        return askPoint;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: zanNum "12" accepted by isInteger returns 12; any value isInteger rejects returns 0
     * instead of reaching parseInt.
     */
    public int getZanNum() {
        return StringUtil.isInteger(zanNum) ? Integer.parseInt(zanNum) : 0;
    }

    /**
     * Same rule as getZanNum, applied to likeNum.
     */
    public int getLikeNum() {
        return StringUtil.isInteger(likeNum) ? Integer.parseInt(likeNum) : 0;
    }

    /**
     * Same rule for replyNum, which setReplyNum stores in string form.
     */
    public int getReplyNum() {
        return StringUtil.isInteger(replyNum) ? Integer.parseInt(replyNum) : 0;
    }
}

/*
 * One row of the topic collection screen, whose kind is kept in type and chosen from the
 * ITEM_TYPE_ constants. Each kind uses a different field. Title, intro and comment-title rows take
 * their text through the (int, String) constructor, a comment row holds a TopicAnswer, and the
 * section and follow status are set through setters. contentStringBuilder is transient, so
 * serializers that honour the modifier, such as Gson by default, leave it out.
 */
package com.melvodex.app.topics.entity;

import android.text.SpannableStringBuilder;

public class TopicCollectionItem {

    public static final int ITEM_TYPE_TITLE=2304;
    public static final int ITEM_TYPE_INTRO=2305;
    public static final int ITEM_TYPE_SECTION=2306;
    public static final int ITEM_TYPE_JOIN_TITLE=2307;
    public static final int ITEM_TYPE_COMMENT_TITLE=2308;
    public static final int ITEM_TYPE_COMMENT=2309;
    public static final int ITEM_TYPE_HEADER_HODLER=2310;


    private int type;
    /**
     * False by default; it is only stored and returned here.
     */
    private boolean showPadding;

    private String title;
    private String introduce;
    private String commentTitle;
    private String followStatus;
    private TopicAnswer comment;
    private TopicSection section;
    private transient SpannableStringBuilder contentStringBuilder;//非后台返回数据，缓存第一部分

    public TopicCollectionItem() {
    }

    public TopicCollectionItem(TopicAnswer comment) {
        this.comment = comment;
        this.type = ITEM_TYPE_COMMENT;
    }

    public TopicCollectionItem(int type) {
        this.type = type;
    }

    /**
     * Only the title, intro and comment-title types keep the content. For ITEM_TYPE_SECTION, or
     * any other type, the string is dropped and only the type is stored.
     */
    public TopicCollectionItem(int type, String content) {
        this.type = type;
        if (this.type == ITEM_TYPE_TITLE) {
            this.title = content;
        } else if (this.type == ITEM_TYPE_INTRO) {
            this.introduce = content;
        } else if (this.type == ITEM_TYPE_COMMENT_TITLE) {
            this.commentTitle = content;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowPadding() {
        return showPadding;
    }

    public void setShowPadding(boolean showPadding) {
        this.showPadding = showPadding;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public TopicAnswer getComment() {
        return comment;
    }

    public void setComment(TopicAnswer comment) {
        this.comment = comment;
    }

    public TopicSection getSection() {
        return section;
    }

    public void setSection(TopicSection section) {
        this.section = section;
    }

    public SpannableStringBuilder getContentStringBuilder() {
        return contentStringBuilder;
    }

    public void setContentStringBuilder(SpannableStringBuilder contentStringBuilder) {
        this.contentStringBuilder = contentStringBuilder;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}

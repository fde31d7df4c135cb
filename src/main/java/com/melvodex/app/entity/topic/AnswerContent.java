/*
 * Gson model of an answer the user liked, with snake_case keys mapped for type, picture, role and
 * the like flag. type_id is a String here while FollowFlowContent reads the same key as an int, so
 * the two models aren't interchangeable. Only like has a setter, so the liked state can be changed
 * in place.
 */
package com.melvodex.app.entity.topic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 用户赞过的回答
 */
public class AnswerContent implements Serializable {
    @SerializedName("type_id")
    private String typeId;
    private String data;
    private String title;
    private String summary;
    private String author;
    private String authorid;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    /**
     * False when is_like is missing.
     */
    @SerializedName("is_like")
    private boolean like;
    /**
     * Null, not empty, when the key is missing.
     */
    private List<com.melvodex.app.topics.entity.TopicAnserAttachMent> attachments;

    public String getTypeId() {
        return typeId;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public List<com.melvodex.app.topics.entity.TopicAnserAttachMent> getAttachments() {
        return attachments;
    }
}

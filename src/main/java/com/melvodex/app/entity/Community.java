/*
 * Gson model of a community thread in a list: thread id, author with picture and role, last post
 * time, display order and digest markers, view and reply counts, subject, tag name and an array of
 * images. Every value, counts included, is a string or a string array as received, and there are
 * getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 社区帖子
 */
public class Community implements Serializable {
    private String tid;
    private String author;
    /**
     * Maps the JSON key authorid to the camel-case field authorId.
     */
    @SerializedName("authorid")
    private String authorId;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("last_post")
    private String lastPost;
    private String displayorder;
    private String digest;
    private String views;
    private String replies;
    /**
     * A plain array; it is null when the JSON omits images, so check it before reading its length.
     */
    private String[] images;
    private String subject;
    @SerializedName("tag_name")
    private String tagName;

    public String getTid() {
        return tid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getLastPost() {
        return lastPost;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getDigest() {
        return digest;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String[] getImages() {
        return images;
    }

    public String getSubject() {
        return subject;
    }

    public String getTagName() {
        return tagName;
    }
}

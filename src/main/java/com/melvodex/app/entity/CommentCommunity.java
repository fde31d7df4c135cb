/*
 * Gson model of a reply in a community thread: its pid, author name and authorid, picture, role,
 * creation time and message, plus the quoted reply it answers through quote_id, quote_author and
 * quote_message. The quote fields stay null when the JSON omits them. Every field is a string, and
 * there are getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 社区帖子的评论
 */
public class CommentCommunity implements Serializable {
    private String pid;
    private String author;
    private String authorid;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    private String created;
    @SerializedName("quote_id")
    private String quoteId;
    @SerializedName("quote_author")
    private String quoteAuthor;
    @SerializedName("quote_message")
    private String quoteMessage;
    private String message;

    public String getPid() {
        return pid;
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

    public String getCreated() {
        return created;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getQuoteAuthor() {
        return quoteAuthor;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }

    public String getMessage() {
        return message;
    }
}

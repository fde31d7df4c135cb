/*
 * Gson model of a design case: group id, title, int type, images, author id, name, picture and
 * role, like state, counters, filter ids, the matching text for area, budget, size and style, last
 * edit time, content and summary. Counters such as commentNum, sharingNum and views stay strings.
 * Setters exist for title, user name and picture, like, area, budget, content, size and style, so
 * code may overwrite these after parsing; the other fields have getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 案例
 */
public class CaseEntity implements Serializable {
    /**
     * JSON group_id, a string like every id here.
     */
    @SerializedName("group_id")
    private String groupId;
    private String title;
    /**
     * Parsed as an int; if the JSON omits it, it stays 0.
     */
    private int type;
    private String image;
    private String cover;
    @SerializedName("header_image")
    private String headerImage;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    /**
     * JSON is_like; setLike lets a like action update it without reloading the case.
     */
    @SerializedName("is_like")
    private boolean like;
    /**
     * Counters stay strings as sent. Unlike CommentCase there is no integer getter here, so
     * callers must parse them.
     */
    @SerializedName("comment_num")
    private String commentNum;
    @SerializedName("sharing_num")
    private String sharingNum;
    private String views;
    /**
     * JSON area_id, style_id, budget_id and size_id. Unlike area, budget, size and style further
     * down, these four have no setters.
     */
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("style_id")
    private String styleId;
    @SerializedName("budget_id")
    private String budgetId;
    @SerializedName("size_id")
    private String sizeId;
    private String area;
    private String budget;
    /**
     * JSON last_edited, kept as a string with no parsing.
     */
    @SerializedName("last_edited")
    private String lastEdited;
    /**
     * content has a setter, while summary below is read-only.
     */
    private String content;
    private String size;
    private String style;
    private String summary;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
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

    public String getCommentNum() {
        return commentNum;
    }

    public String getSharingNum() {
        return sharingNum;
    }

    public String getViews() {
        return views;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getLastEdited() {
        return lastEdited;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSummary() {
        return summary;
    }
}

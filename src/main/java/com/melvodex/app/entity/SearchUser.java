/*
 * Holds a user in search results, read by Gson with type_id, user_role and follow_status mapped
 * through @SerializedName and highlight parsed into SearchUserHighLight. followStatus is the only
 * field with a setter, so code can update a listed user's follow state in memory after parsing.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchUserHighLight;
import java.io.Serializable;

/**
 * 搜索结果里的用户
 */
public class SearchUser implements Serializable {
    private String data;
    @SerializedName("type_id")
    private String typeId;
    private String avatar;
    @SerializedName("user_role")
    private String userRole;
    private String sex;
    @SerializedName("follow_status")
    private String followStatus;
    private SearchUserHighLight highlight;
    private String name;

    public String getData() {
        return data;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getSex() {
        return sex;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    /**
     * Takes the status as a string, in the same form the JSON used for follow_status.
     */
    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public SearchUserHighLight getHighlight() {
        return highlight;
    }

    public String getName() {
        return name;
    }
}

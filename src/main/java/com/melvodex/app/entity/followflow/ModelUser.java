/*
 * Gson model of a user suggested for following, with every field a string from a snake_case key.
 * Only followStatus has a setter, so a follow or unfollow can be reflected on this object in place
 * while the rest stay as parsed.
 */
package com.melvodex.app.entity.followflow;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 推荐关注的用户
 */
public class ModelUser implements Serializable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    private String sex;
    @SerializedName("follow_status")
    private String followStatus;
    @SerializedName("user_name")
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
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

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserName() {
        return userName;
    }
}

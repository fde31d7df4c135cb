/*
 * Holds the poster of a shared item: avatar, role and name, each read by Gson from a snake_case
 * key mapped through @SerializedName. Fields are read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 晒单的用户
 */
public class ShareBy implements Serializable {
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("user_name")
    private String userName;

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserName() {
        return userName;
    }
}

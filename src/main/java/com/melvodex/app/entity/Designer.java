/*
 * A designer entry: user id, city, role, id, name and an int type. userId, name and type have
 * setters, so code can fill or change an entry after parsing or build one itself; city, role and
 * id are set only from JSON.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 设计师
 */
public class Designer implements Serializable {
    @SerializedName("user_id")
    private String userId;
    private String city;
    @SerializedName("user_role")
    private String userRole;
    private String id;
    private String name;
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCity() {
        return city;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

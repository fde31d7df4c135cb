/*
 * Holds a title and a detail text for a user role; both are set only by the constructor, since no
 * setters exist.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 用户身份说明
 */
public class UserRoleDesc implements Serializable {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }


    public UserRoleDesc(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}

/*
 * The case a comment belongs to; only its title is read.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 评论所属的案例
 */
public class CaseForComment implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}

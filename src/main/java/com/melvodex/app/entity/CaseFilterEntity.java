/*
 * One option of a case filter, with key, title, value and position. position and key have setters,
 * so callers can assign them after parsing; title and value are read-only.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 案例筛选项
 */
public class CaseFilterEntity implements Serializable {
    private int position;
    private String key;
    private String title;
    private String value;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

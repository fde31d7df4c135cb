/*
 * Holds a related item for a special topic: an image, id and title, all strings read by field name
 * and never changed here.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 专题的相关内容
 */
public class SubjectRelateItem implements Serializable {
    private String image;
    private String id;
    private String title;

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * One matched picture in a case: its id, two image URL strings, pixel size, a position index and a
 * sharing count. match_id, index and normal_image have getters only, while image, size and sharing
 * count can be replaced after creation.
 */
package com.melvodex.app.entity.casedetail;

import java.io.Serializable;

/**
 * 案例里的匹配图
 */
public class CaseMatch implements Serializable {
    private String match_id;
    private String image;
    /**
     * Plain ints, so width and height read 0 until set; nothing here checks that they are
     * positive.
     */
    private int width;
    private int height;
    private int index;
    /**
     * sharing_num is an int with a setter, so callers can adjust the count locally without
     * rebuilding the object.
     */
    private int sharing_num;
    private String normal_image;

    public String getMatch_id() {
        return match_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public int getSharing_num() {
        return sharing_num;
    }

    public void setSharing_num(int sharing_num) {
        this.sharing_num = sharing_num;
    }

    public String getNormal_image() {
        return normal_image;
    }
}

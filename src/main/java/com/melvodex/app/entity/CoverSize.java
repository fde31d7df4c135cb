/*
 * Width and height of the cover image, kept as strings; callers convert them to numbers.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 封面图尺寸
 */
public class CoverSize implements Serializable {
    private String width;
    private String height;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}

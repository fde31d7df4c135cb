/*
 * Pixel width and height of a picture, with a test for its orientation.
 */
package com.melvodex.app.entity.casephoto;

import java.io.Serializable;

/**
 * 图片的宽高
 */
public class PictureInfo implements Serializable {
    private int width;
    private int height;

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

    /**
     * 竖图：高大于宽
     */
    public boolean isVertical() {
        // The comparison is strict, so a square picture such as 800×800 returns false, and so does
        // an unset 0×0 size.
        return height > width;
    }
}

/*
 * Holds a width and height as ints; a missing JSON value leaves 0.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 图片尺寸
 */
public class ImageSize implements Serializable {
    private int w;
    private int h;

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}

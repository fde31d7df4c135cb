/*
 * Holds a width and height as strings, so callers must parse them before doing any arithmetic.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 话题头图尺寸
 */
public class HuatiImageSize implements Serializable {
    private String w;
    private String h;

    public String getW() {
        return w;
    }

    public String getH() {
        return h;
    }
}

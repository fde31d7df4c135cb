/*
 * A question point placed on a picture; x and y are kept as strings, so callers parse them.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 图片上的提问点
 */
public class AskPoint implements Serializable {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}

/*
 * Holds one contents entry, a position and its text; both have setters and no JSON names, so code
 * can build entries directly.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 案例目录
 */
public class TableOfContents implements Serializable {
    private int position;
    private String content;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.melvodex.app.view.photoautolayout;

import java.io.Serializable;

/**
 * Width and height of a picture in a recommended photo row, as sent by the server.
 */
public class Size implements Serializable {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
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
}

/*
 * Holds a record's photo matches plus an index that code here only writes, through setIndex, and
 * never reads back.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.casephoto.PhotoMatch;
import java.io.Serializable;
import java.util.List;

/**
 * 晒家的一条记录
 */
public class HomeRecord implements Serializable {
    private List<PhotoMatch> images;
    private int index;

    public List<PhotoMatch> getImages() {
        return images;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

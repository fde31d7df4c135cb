/*
 * Pairs a keyword with its subtitle; the constructor fixes both values, and the class offers
 * getters but no setters to change them.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 合辑关键词
 */
public class YDTCollectionKeyWord implements Serializable {
    private String keyword;
    private String subtitle;

    public YDTCollectionKeyWord(String keyword, String subtitle) {
        this.keyword = keyword;
        this.subtitle = subtitle;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

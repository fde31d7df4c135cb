package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 合辑关键词
 */
public class YDTCollectionKeyWord implements Serializable {
    private String keyword;
    private String subtitle;

    public String getKeyword() {
        return keyword;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

/*
 * Holds an article source string, which can be set here but not read, as no getter is declared.
 */
package com.melvodex.app.entity.communitydetail;

import java.io.Serializable;

/**
 * 文章的来源信息
 */
public class CommunitySouceInfo implements Serializable {
    private String source;

    public void setSource(String source) {
        this.source = source;
    }
}

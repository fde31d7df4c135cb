/*
 * Read-only holder of one filter tag; no setter or constructor here assigns it.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 达人说筛选信息
 */
public class WorthinessFilterInfo implements Serializable {
    private String tag;

    public String getTag() {
        return tag;
    }
}

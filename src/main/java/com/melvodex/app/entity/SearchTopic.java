/*
 * Holds a topic in search results with data, title and introduction strings plus a nested
 * SearchHighLight; no field is renamed, so Gson matches each JSON key by field name.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.searchhighlight.SearchHighLight;
import java.io.Serializable;

/**
 * 搜索结果里的话题
 */
public class SearchTopic implements Serializable {
    private String data;
    private String title;
    private String introduction;
    private SearchHighLight highlight;

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public SearchHighLight getHighlight() {
        return highlight;
    }
}

/*
 * Holds a collection in search results: data and title strings, a list of thumbnail strings and a
 * nested SearchHighLight. thumbs is null, not empty, when the JSON omits it.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.searchhighlight.SearchHighLight;
import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果里的合辑
 */
public class SearchYDTCollection implements Serializable {
    private String data;
    private String title;
    private List<String> thumbs;
    private SearchHighLight highlight;

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public SearchHighLight getHighlight() {
        return highlight;
    }
}

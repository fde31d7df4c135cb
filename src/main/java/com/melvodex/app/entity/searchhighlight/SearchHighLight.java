/*
 * Gson model of highlighted search text: title and introduction, each null when the JSON lacks
 * that key.
 */
package com.melvodex.app.entity.searchhighlight;

import java.io.Serializable;

/**
 * 搜索结果的高亮文字
 */
public class SearchHighLight implements Serializable {
    private String title;
    private String introduction;

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }
}

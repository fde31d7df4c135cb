/*
 * Gson model of highlighted case search text: title and content, each null when the JSON lacks
 * that key.
 */
package com.melvodex.app.entity.searchhighlight;

import java.io.Serializable;

/**
 * 搜索结果里案例的高亮文字
 */
public class SearchCaseHighLight implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

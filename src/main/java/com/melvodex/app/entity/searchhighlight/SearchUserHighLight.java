/*
 * Gson model holding the highlighted user name from a search result.
 */
package com.melvodex.app.entity.searchhighlight;

import java.io.Serializable;

/**
 * 搜索结果里用户的高亮文字
 */
public class SearchUserHighLight implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}

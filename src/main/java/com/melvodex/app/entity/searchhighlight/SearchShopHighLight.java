/*
 * Gson model holding the highlighted shop name from a search result.
 */
package com.melvodex.app.entity.searchhighlight;

import java.io.Serializable;

/**
 * 搜索结果里店铺的高亮文字
 */
public class SearchShopHighLight implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}

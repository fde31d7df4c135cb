/*
 * Gson model of highlighted sharing search text: shop_name maps to shopName and title maps by
 * name; both are null when missing.
 */
package com.melvodex.app.entity.searchhighlight;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 搜索结果里晒单的高亮文字
 */
public class SearchSharingHighLight implements Serializable {
    @SerializedName("shop_name")
    private String shopName;
    private String title;

    public String getShopName() {
        return shopName;
    }

    public String getTitle() {
        return title;
    }
}

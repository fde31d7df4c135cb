/*
 * Load-more footer of the designer page list; loading is writable so the footer can switch between
 * idle and loading.
 */
package com.melvodex.app.entity.uc;

import com.google.gson.annotations.SerializedName;

/**
 * 设计师主页列表的加载更多
 */
public class LoadMoreItem {
    @SerializedName("is_loading")
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

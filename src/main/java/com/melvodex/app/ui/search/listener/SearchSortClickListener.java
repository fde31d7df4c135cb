package com.melvodex.app.ui.search.listener;

/**
 * 底部排序按钮点击事件
 *
 */

public interface SearchSortClickListener {
    /**
     * @param id 点击的按钮 id
     */
    public void onSortClick(int id);
}

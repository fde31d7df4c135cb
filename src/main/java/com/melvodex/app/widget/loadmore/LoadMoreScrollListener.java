/*
 * Callback interface whose one method, onLoadMore, takes no arguments and returns nothing.
 */
package com.melvodex.app.widget.loadmore;

public interface LoadMoreScrollListener {
    void onLoadMore();
}

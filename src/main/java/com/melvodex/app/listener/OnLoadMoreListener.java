/*
 * Single no-argument callback, raised when more items should be loaded.
 */
package com.melvodex.app.listener;

public interface OnLoadMoreListener {

	void onLoadMore();
}

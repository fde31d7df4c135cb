/*
 * Load-more callback used by RecyclerViewStagLoadMoreListener; distinct from the nested one.
 */
package com.melvodex.app.common.listener;

public interface OnLoadMoreListener {

	public void onLoadMore();

}

/*
 * Item click callback that passes the clicked data object and its position.
 */
package com.melvodex.app.listener;

public interface RecyclerViewItemClickListener {
	
	public void onItemClick(Object item, int position);
	
}

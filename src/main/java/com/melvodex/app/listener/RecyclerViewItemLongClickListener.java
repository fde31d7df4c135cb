/*
 * Long-press callback that passes the pressed item object and its position.
 */
package com.melvodex.app.listener;

public interface RecyclerViewItemLongClickListener {
	
	void onItemLongClick(Object item, int position);
}

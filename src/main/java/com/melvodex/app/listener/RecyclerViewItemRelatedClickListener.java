/*
 * Click callback for a related item, passing the item object and its position.
 */
package com.melvodex.app.listener;

public interface RecyclerViewItemRelatedClickListener {
	
	public void onRelatedItemClick(Object item, int position);
	
}

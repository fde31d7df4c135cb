/*
 * Item click callback that also passes the clicked View, alongside the item and position.
 */
package com.melvodex.app.listener;

import android.view.View;

public interface RecyclerViewItemClickListener2 {
	
	public void onItemClick(View view, Object item, int position);
	
}

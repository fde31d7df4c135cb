/*
 * Item click callback passing the clicked item and its position.
 */
package com.melvodex.app.common.listener;

public interface RecyclerViewItemClickListener {
    void onItemClick(Object item, int position);
}

/*
 * Click callback for a related item, passing the item object and position.
 */
package com.melvodex.app.common.listener;

public interface RecyclerViewItemRelatedClickListener {
    void onRelatedItemClick(Object items, int position);
}

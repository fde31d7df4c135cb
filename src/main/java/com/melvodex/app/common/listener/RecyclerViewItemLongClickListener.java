/*
 * Long-press callback passing the pressed item and its position.
 */
package com.melvodex.app.common.listener;

public interface RecyclerViewItemLongClickListener {
    void onItemLongClick(Object item, int position);
}

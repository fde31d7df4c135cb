/*
 * Lets a list item's holder react when a drag or swipe starts and ends.
 */
package com.melvodex.app.ui.editcase.helper;

public interface ItemTouchHelperViewHolder
{

    /**
     * 当Item被选中时
     */
    void onItemSelected();

    /**
     * 当拖拽或滑动结束后被接触选中状态
     */
    void onItemClear();
}

package com.melvodex.app.ui.editcase.helper;

/**
 * Lets drag and swipe gestures reorder or remove the adapter's own data.
 */
public interface ItemTouchHelperAdapter
{

    /**
     * 数据交换位置时被调用
     *
     * @param fromPosition 起初的位置
     * @param toPosition   交换后的位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 当数据在数据中被移除时调用
     */
    void onItemDismiss(int position);

}

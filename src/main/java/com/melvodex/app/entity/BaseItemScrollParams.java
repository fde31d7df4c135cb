/*
 * Scroll position and scroll offset of a list as public fields, inherited by item classes such as
 * DecoratingItem.
 */
package com.melvodex.app.entity;

public class BaseItemScrollParams {

    /**
     * 列表滚动的位置
     */
    public int scrollPosition;

    /**
     * 列表滚动的距离
     */
    public int scrollOffset;

}

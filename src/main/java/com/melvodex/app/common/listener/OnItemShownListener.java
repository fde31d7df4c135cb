/*
 * Callback reporting the entity and position of the last shown item when it changes.
 */
package com.melvodex.app.common.listener;

/**
 * item 显示监听
 */
public interface OnItemShownListener {

    void onLastShownItemChange(Object entity, int position);
}

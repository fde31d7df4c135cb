/*
 * Single-method callback carrying one show-or-hide flag.
 */
package com.melvodex.app.common.listener;

/**
 * 显示隐藏回到顶部按钮
 */
public interface ShowGoUpListener {

    void onShowGoUp(boolean isShow);
}

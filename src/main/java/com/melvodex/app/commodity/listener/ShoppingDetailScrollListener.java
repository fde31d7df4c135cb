/*
 * Callback reporting a vertical scroll delta plus two visibility flags.
 */
package com.melvodex.app.commodity.listener;

/**
 * 购物详情滚动
 */
public interface ShoppingDetailScrollListener {
  void onScrollChanged(int dy, boolean isHeaderShowing, boolean isItemOneShowing);
}

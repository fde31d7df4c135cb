/*
 * Declares one callback that takes a vertical offset and two boolean flags.
 */
package com.melvodex.app.ui.ydtcase;

public interface ShoppingDetailScrollListener {
    void onScrollChanged(int y, boolean onTop, boolean scrollDown);
}

/*
 * Callback pair for downward and upward scroll changes.
 */
package com.melvodex.app.widget.fab;

public interface ScrollDirectionListener {
	void onScrollDown();
    void onScrollUp();
}

/*
 * Declares one callback a screen implements to scroll back to its top.
 */
package com.melvodex.app.ui.usercenter;

/**
 * 滚动到顶部
 */

public interface IUserScrollToTop {
	void scrollToTop();
}

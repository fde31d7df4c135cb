/*
 * Lets a tab be asked to scroll its content back to the top.
 */
package com.melvodex.app.ui.home;

public interface IHomeScrollToTop {

    void scrollToTop();

}

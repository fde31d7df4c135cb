/*
 * Callback for scrolling of a search result view.
 */
package com.melvodex.app.search;

public interface SearchResultCollectionHandleListener {
    public void onResultViewScroll();
}

/*
 * Callback passing the chosen sort type as an int code.
 */
package com.melvodex.app.common.listener;

public interface SortClickListener {

    void onSortClick(int sortType);
}

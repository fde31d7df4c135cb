/*
 * State codes for the load-more footer, delivered through onSateChange.
 */
package com.melvodex.app.view.refresh;

public interface OnLoadMoreStateChangeListener {
     int LOADMORE_STATE_READY = 0;
     int LOADMORE_STATE_WILLLOAD = 1;
     int LOADMORE_STATE_LOADING = 2;
     int LOADMORE_STATE_FINISH = 3;
    void onSateChange(int iState);
}

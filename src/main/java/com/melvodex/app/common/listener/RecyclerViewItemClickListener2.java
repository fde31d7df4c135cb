/*
 * Item click callback that also passes the clicked View.
 */
package com.melvodex.app.common.listener;

import android.view.View;

public interface RecyclerViewItemClickListener2 {
    void onItemClick(View view, Object item, int position);
}

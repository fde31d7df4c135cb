// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; jcenter only, not on Maven Central):
// the refresh layout as its header and listener see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    boolean autoRefresh();

    RefreshLayout finishRefresh();
}

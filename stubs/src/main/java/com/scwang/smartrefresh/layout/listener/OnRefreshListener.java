// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; jcenter only, not on Maven Central):
// hears when a refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}

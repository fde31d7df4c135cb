// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; jcenter only, not on Maven Central):
// the states of a pull-down refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}

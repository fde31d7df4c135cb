// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; jcenter only, not on Maven Central):
// what the layout hands its header in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}

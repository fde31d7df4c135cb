// Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr; the official 1.0.11 on Maven Central
// lacks this API): decides whether a pull may start and hears when a refresh or a load-more begins.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}

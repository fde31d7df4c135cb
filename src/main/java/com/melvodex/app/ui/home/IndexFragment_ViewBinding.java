/*
 * Binds the index fragment's observable list and SmartRefreshLayout from the view, and nulls both
 * on unbind. A missing or mistyped view fails when binding.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvodex.app.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'mRecyclerView'", ObservableRecyclerView.class);
    // Unlike the decorating tab, this refresh layout is a SmartRefreshLayout, not a
    // SwipeRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Throws on a repeat unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

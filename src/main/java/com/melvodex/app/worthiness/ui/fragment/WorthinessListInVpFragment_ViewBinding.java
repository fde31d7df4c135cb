/*
 * Looks up the fragment's refresh layout and list view by id in the inflated source view and
 * assigns them, and unbind sets both fields back to null. The binding holds the target until
 * unbind, and a second unbind throws IllegalStateException because the target is already null.
 */
package com.melvodex.app.worthiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessListInVpFragment_ViewBinding implements Unbinder {
  private WorthinessListInVpFragment target;

  @UiThread
  public WorthinessListInVpFragment_ViewBinding(WorthinessListInVpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_worthiness_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_worthiness_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessListInVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

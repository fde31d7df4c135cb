/*
 * Binds the collection fragment's RecyclerView and SwipeRefreshLayout from its root view by
 * resource id, and unbind releases both.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SharingCollectionFragment_ViewBinding implements Unbinder {
  private SharingCollectionFragment target;

  @UiThread
  public SharingCollectionFragment_ViewBinding(SharingCollectionFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or has a different view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_sharing_collection, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingCollectionFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

/*
 * Binds the fragment's root view, list and refresh layout from the inflated view, failing when any
 * required view is missing. unbind clears these fields, so a second unbind throws because the
 * target is already gone.
 */
package com.melvodex.app.collection.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class YDTCollectionContentFragment_ViewBinding implements Unbinder {
  private YDTCollectionContentFragment target;

  @UiThread
  public YDTCollectionContentFragment_ViewBinding(YDTCollectionContentFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_colleciton_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_huati, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTCollectionContentFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

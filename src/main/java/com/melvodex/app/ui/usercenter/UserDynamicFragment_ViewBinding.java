/*
 * Binds a fragment's plain RecyclerView and SwipeRefreshLayout from its inflated view and nulls
 * both on unbind. A second unbind throws because target is already cleared.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserDynamicFragment_ViewBinding implements Unbinder {
  private UserDynamicFragment target;

  @UiThread
  public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
    this.target = target;

    // The id shares a name with the diary home binding, but here the view must only be a
    // RecyclerView, not an observable one.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_dynamic, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

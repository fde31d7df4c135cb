/*
 * Binds the fragment's refresh layout and grid list to the views with their ids in the inflated
 * layout; unbind sets both fields back to null and can be called only once.
 */
package com.melvodex.app.commodity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class RelateSharingListFragment_ViewBinding implements Unbinder {
  private RelateSharingListFragment target;

  @UiThread
  public RelateSharingListFragment_ViewBinding(RelateSharingListFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, using the quoted field name in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_shoppinglist, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shoppinglist_gv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateSharingListFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

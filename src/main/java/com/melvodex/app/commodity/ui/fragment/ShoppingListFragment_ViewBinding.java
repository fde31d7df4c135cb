/*
 * Connects ShoppingListFragment to its layout by looking up the refresh layout and the grid in the
 * source view by id and assigning them to the fragment's fields. The lookup fails if a view is
 * missing or has the wrong type. unbind clears both fields.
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

public class ShoppingListFragment_ViewBinding implements Unbinder {
  private ShoppingListFragment target;

  @UiThread
  public ShoppingListFragment_ViewBinding(ShoppingListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_shoppinglist, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shoppinglist_gv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

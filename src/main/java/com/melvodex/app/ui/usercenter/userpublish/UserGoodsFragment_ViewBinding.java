/*
 * Binds a UserGoodsFragment's refresh layout and grid to views found under a given root, and
 * Utils.findRequiredViewAsType fails when either id is absent or of another type. unbind sets both
 * fields to null and works once; a second call throws IllegalStateException.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null means the bindings were already cleared.
   */
  private UserGoodsFragment target;

  @UiThread
  public UserGoodsFragment_ViewBinding(UserGoodsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_user_goods, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_gv_user_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGoodsFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

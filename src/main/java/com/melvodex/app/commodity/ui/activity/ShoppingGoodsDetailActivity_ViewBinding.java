/*
 * Looks up three views of ShoppingGoodsDetailActivity under a root view, stores them in the
 * activity's fields, and clears them again on unbind. The one-argument constructor passes the
 * window's decor view as that root to the two-argument constructor, which does the lookups. A
 * binding can be unbound only once.
 */
package com.melvodex.app.commodity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ShoppingGoodsDetailActivity_ViewBinding implements Unbinder {
  private ShoppingGoodsDetailActivity target;

  @UiThread
  public ShoppingGoodsDetailActivity_ViewBinding(ShoppingGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingGoodsDetailActivity_ViewBinding(ShoppingGoodsDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root view, so a layout without these ids
    // fails here rather than leaving a null field.
    target.mSuspensionBar = Utils.findRequiredView(source, R.id.ll_suspension_container, "field 'mSuspensionBar'");
    target.mTvUserPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_userpost_title, "field 'mTvUserPostTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingGoodsDetailActivity target = this.target;
    // The check comes before the target is cleared, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuspensionBar = null;
    target.mTvUserPostTitle = null;
    target.mRecyclerView = null;
  }
}

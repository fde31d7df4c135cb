/*
 * Attaches the four view fields of a SharingDetailRelateAdapter.RelateSharingItemViewHolder
 * (image, title, price and favorite icon) to children of one item view, and clears them again in
 * unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SharingDetailRelateAdapter$RelateSharingItemViewHolder_ViewBinding implements Unbinder {
  private SharingDetailRelateAdapter.RelateSharingItemViewHolder target;

  @UiThread
  public SharingDetailRelateAdapter$RelateSharingItemViewHolder_ViewBinding(SharingDetailRelateAdapter.RelateSharingItemViewHolder target,
      View source) {
    this.target = target;

    // ivPic is looked up as a SimpleDraweeView so the adapter's Fresco load can target it; a
    // missing or mistyped view fails right here.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingDetailRelateAdapter.RelateSharingItemViewHolder target = this.target;
    // unbind works once per binding: it nulls target first, so a repeat call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivFavStats = null;
  }
}

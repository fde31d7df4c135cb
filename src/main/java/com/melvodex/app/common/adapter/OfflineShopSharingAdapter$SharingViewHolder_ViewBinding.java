/*
 * Fills a SharingViewHolder's image, title, price and favourite-state fields from the card layout
 * when the holder calls ButterKnife.bind. unbind clears those fields again.
 */
package com.melvodex.app.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class OfflineShopSharingAdapter$SharingViewHolder_ViewBinding implements Unbinder {
  private OfflineShopSharingAdapter.SharingViewHolder target;

  @UiThread
  public OfflineShopSharingAdapter$SharingViewHolder_ViewBinding(
      OfflineShopSharingAdapter.SharingViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // not the given class, so a layout mismatch surfaces when the holder is created.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineShopSharingAdapter.SharingViewHolder target = this.target;
    // A null target means bindings were already cleared; a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivFavStats = null;
  }
}

/*
 * Binds the eight views of the sharing card row (title, picture, favourite label and icon, price,
 * the favourite and share containers and the buy button) by id from the row view, and unbind nulls
 * every one of them. The adapter later attaches click handlers to the two containers and the buy
 * button and swaps the favourite label and icon on a partial update, so these fields must be set
 * before the adapter binds the row.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class WorthinessDetailAdapter$SharingItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.SharingItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$SharingItemHolder_ViewBinding(WorthinessDetailAdapter.SharingItemHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSharingPic = Utils.findRequiredViewAsType(source, R.id.iv_sharing_pic, "field 'ivSharingPic'", SimpleDraweeView.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.ivFavStatus = Utils.findRequiredViewAsType(source, R.id.iv_worhtiness_fav_status, "field 'ivFavStatus'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutFav = Utils.findRequiredViewAsType(source, R.id.layout_fav_worthiness, "field 'layoutFav'", LinearLayout.class);
    target.layoutSharing = Utils.findRequiredViewAsType(source, R.id.layout_share_worthiness, "field 'layoutSharing'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.SharingItemHolder target = this.target;
    // Unbinding twice throws here; each binding can be released only once, after which the holder
    // keeps none of these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSharingPic = null;
    target.tvFav = null;
    target.ivFavStatus = null;
    target.tvPrice = null;
    target.layoutFav = null;
    target.layoutSharing = null;
    target.tvBuy = null;
  }
}

/*
 * Fills each view field of a ShopItemHolder by looking up its id in the item view, failing with
 * the quoted field name if a view is missing or has the wrong type. unbind clears those fields so
 * the holder stops referencing its views. The SharingHolder binding extends this class, clears its
 * own field first, and then calls up.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SharingAdapter$ShopItemHolder_ViewBinding implements Unbinder {
  private SharingAdapter.ShopItemHolder target;

  @UiThread
  public SharingAdapter$ShopItemHolder_ViewBinding(SharingAdapter.ShopItemHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    // tagContainer is kept as a plain View, so only presence is checked, not type.
    target.tagContainer = Utils.findRequiredView(source, R.id.sharing_tag_container, "field 'tagContainer'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_sharing_tag, "field 'tvTag'", TextView.class);
    target.ivTagBg = Utils.findRequiredViewAsType(source, R.id.iv_sharing_bg, "field 'ivTagBg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SharingAdapter.ShopItemHolder target = this.target;
    // Nulling target before clearing means any later unbind throws instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tagContainer = null;
    target.tvTag = null;
    target.ivTagBg = null;
    target.tvPrice = null;
  }
}

/*
 * Binds the six view fields of ReleteSharingListAdapter.ShopItemHolder to views found by id inside
 * the item view, and clears them again in unbind. The constructor fills the holder's fields at
 * once. unbind nulls those fields and drops the holder reference, so each instance can be unbound
 * only once.
 */
package com.melvodex.app.commodity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class ReleteSharingListAdapter$ShopItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private ReleteSharingListAdapter.ShopItemHolder target;

  @UiThread
  public ReleteSharingListAdapter$ShopItemHolder_ViewBinding(
      ReleteSharingListAdapter.ShopItemHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch surfaces at bind time.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    // This lookup is untyped because tagContainer is declared as a plain View.
    target.tagContainer = Utils.findRequiredView(source, R.id.sharing_tag_container, "field 'tagContainer'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_sharing_tag, "field 'tvTag'", TextView.class);
    target.ivTagBg = Utils.findRequiredViewAsType(source, R.id.iv_sharing_bg, "field 'ivTagBg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleteSharingListAdapter.ShopItemHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

/*
 * Wires a UserSharingAdapter.GoodsHolder to the image, title, price, fav icon and tag views of one
 * inflated row, and clears all seven references on unbind. Every lookup is required, so a missing
 * id or a view of the wrong class throws while the binding is built.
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

public class UserSharingAdapter$GoodsHolder_ViewBinding implements Unbinder {
  private UserSharingAdapter.GoodsHolder target;

  @UiThread
  public UserSharingAdapter$GoodsHolder_ViewBinding(
      UserSharingAdapter.GoodsHolder target,
      View source
  ) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
    // The tag container is looked up without a class check, since the holder only needs a plain
    // View to show or hide.
    target.tagContainer = Utils.findRequiredView(source, R.id.sharing_tag_container, "field 'tagContainer'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_sharing_tag, "field 'tvTag'", TextView.class);
    target.ivTagBg = Utils.findRequiredViewAsType(source, R.id.iv_sharing_bg, "field 'ivTagBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSharingAdapter.GoodsHolder target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivFavStats = null;
    target.tagContainer = null;
    target.tvTag = null;
    target.ivTagBg = null;
  }
}

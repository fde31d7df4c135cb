/*
 * Connects a SharingIndexAdapter.SharingViewHolder to the views in its inflated row. The
 * constructor looks up seven views by id in the source view and stores them in the holder's
 * fields, and unbind later releases them. The holder must be bound before its fields are read, and
 * unbind may run only once.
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
import com.melvodex.app.view.UserHeaderView;

public class SharingIndexAdapter$SharingViewHolder_ViewBinding implements Unbinder {
  private SharingIndexAdapter.SharingViewHolder target;

  @UiThread
  public SharingIndexAdapter$SharingViewHolder_ViewBinding(
      SharingIndexAdapter.SharingViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the given class; the
    // quoted field name only labels that error.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivUserHeader'", UserHeaderView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvUserName'", TextView.class);
    target.containerShareBy = Utils.findRequiredView(source, R.id.shareby_container, "field 'containerShareBy'");
    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.sharing_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingIndexAdapter.SharingViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.containerShareBy = null;
    target.ivFavStats = null;
  }
}

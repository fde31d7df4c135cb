/*
 * Fills the nine view fields of a BusinessSharingAdapter.SharingViewHolder from its source view.
 * findRequiredViewAsType finds each view by id and casts it to the declared type, while
 * findRequiredView keeps a plain View for the two containers. The quoted string names the field in
 * the error raised when an id is absent.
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

public class BusinessSharingAdapter$SharingViewHolder_ViewBinding implements Unbinder {
  private BusinessSharingAdapter.SharingViewHolder target;

  @UiThread
  public BusinessSharingAdapter$SharingViewHolder_ViewBinding(
      BusinessSharingAdapter.SharingViewHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shopping_item_tv_price, "field 'tvPrice'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivUserHeader'", UserHeaderView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvUserName'", TextView.class);
    target.containerShareBy = Utils.findRequiredView(source, R.id.shareby_container, "field 'containerShareBy'");
    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.sharing_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
    target.viewFavContainer = Utils.findRequiredView(source, R.id.ll_fav_container, "field 'viewFavContainer'");
    target.tvFavCount = Utils.findRequiredViewAsType(source, R.id.tv_fav_count, "field 'tvFavCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so only the first unbind succeeds and any later call throws.
    // Nulling every field afterwards leaves the holder with no view references.
    BusinessSharingAdapter.SharingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.containerShareBy = null;
    target.ivFavStats = null;
    target.viewFavContainer = null;
    target.tvFavCount = null;
  }
}

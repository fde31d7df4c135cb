/*
 * Looks up the favourite-state icon of a SharingHolder from its item view after the parent binding
 * has filled the shared fields, and clears it again on unbind.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SharingAdapter$SharingHolder_ViewBinding extends SharingAdapter$ShopItemHolder_ViewBinding {
  private SharingAdapter.SharingHolder target;

  @UiThread
  public SharingAdapter$SharingHolder_ViewBinding(SharingAdapter.SharingHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharingAdapter.SharingHolder target = this.target;
    // A second unbind throws because target is nulled on the first; this field is cleared before
    // super.unbind() clears the shared ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavStats = null;

    super.unbind();
  }
}

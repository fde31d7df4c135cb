/*
 * Binds ReleteSharingListAdapter.ViewHolder by reusing ShoppingListAdapter's ShopItemHolder
 * binding, since that holder extends ShoppingListAdapter.ShopItemHolder. The superclass
 * constructor fills the six shared fields and this constructor adds the favourite icon. unbind
 * clears the icon before handing on to the superclass.
 */
package com.melvodex.app.commodity.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ReleteSharingListAdapter$ViewHolder_ViewBinding extends ShoppingListAdapter$ShopItemHolder_ViewBinding {
  /**
   * Kept apart from the superclass's target so this class's own field can be cleared and its own
   * double-unbind check applies.
   */
  private ReleteSharingListAdapter.ViewHolder target;

  @UiThread
  public ReleteSharingListAdapter$ViewHolder_ViewBinding(ReleteSharingListAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivFavStats = Utils.findRequiredViewAsType(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReleteSharingListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavStats = null;

    super.unbind();
  }
}

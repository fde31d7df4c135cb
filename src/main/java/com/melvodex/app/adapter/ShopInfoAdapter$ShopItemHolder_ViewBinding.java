/*
 * Connects a ShopInfoAdapter.ShopItemHolder to its row. The constructor finds the shop name and
 * address text views by id, and unbind nulls them; unbind may run only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ShopInfoAdapter$ShopItemHolder_ViewBinding implements Unbinder {
  private ShopInfoAdapter.ShopItemHolder target;

  @UiThread
  public ShopInfoAdapter$ShopItemHolder_ViewBinding(ShopInfoAdapter.ShopItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoAdapter.ShopItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
  }
}

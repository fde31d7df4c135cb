/*
 * Extends the shop-row binder for the holder that adds a favourite icon. bind and unbind call the
 * parent first, so the six inherited fields are set or cleared before ivFavStats.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class ShoppingListAdapter$ViewHolder$$ViewBinder<T extends ShoppingListAdapter.ViewHolder> extends ShoppingListAdapter$ShopItemHolder$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'");
    target.ivFavStats = finder.castView(view, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.ivFavStats = null;
  }
}

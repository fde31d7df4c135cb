/*
 * Looks up the image, title, price and favourite-state views of a sharing list item by resource
 * id, casts each to its widget type and stores it on a SharingViewHolder; unbind nulls the same
 * four fields.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class OfflineShopSharingAdapter$SharingViewHolder$$ViewBinder<T extends OfflineShopSharingAdapter.SharingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast, in that order; findRequiredView throws when the id is
   * missing from the layout, and castView throws when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_item_iv, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.shopping_item_iv, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.shopping_item_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.shopping_item_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.shopping_item_tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.shopping_item_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'");
    target.ivFavStats = (ImageView) finder.castView(view, R.id.shopping_item_iv_fav_state, "field 'ivFavStats'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivFavStats = null;
  }
}

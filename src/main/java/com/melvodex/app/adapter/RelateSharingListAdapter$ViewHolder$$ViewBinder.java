/*
 * Fills the image, title, price and favourite views of a RelateSharingListAdapter row holder from
 * the row layout by resource id, casting each to ImageView or TextView; unbind sets all four back
 * to null.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class RelateSharingListAdapter$ViewHolder$$ViewBinder<T extends RelateSharingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent and castView throws on a type mismatch, so the four
   * ids must stay in the row layout with these widget types.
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

/*
 * Binds the six view fields of a shop-row holder from a row: bind looks each id up in source
 * through the finder, casts the view to the field's type and stores it on the target, and unbind
 * clears the same fields. The favourite-row binder calls both methods before handling its own
 * field.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class ShoppingListAdapter$ShopItemHolder$$ViewBinder<T extends ShoppingListAdapter.ShopItemHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, and the quoted field name goes into that error,
    // so every layout bound here must contain all six ids.
    view = finder.findRequiredView(source, R.id.shopping_item_iv, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.shopping_item_iv, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.shopping_item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.shopping_item_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sharing_tag_container, "field 'tagContainer'");
    // There is no cast here because tagContainer is declared as a plain View.
    target.tagContainer = view;
    view = finder.findRequiredView(source, R.id.tv_sharing_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_sharing_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.iv_sharing_bg, "field 'ivTagBg'");
    target.ivTagBg = finder.castView(view, R.id.iv_sharing_bg, "field 'ivTagBg'");
    view = finder.findRequiredView(source, R.id.shopping_item_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.shopping_item_tv_price, "field 'tvPrice'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvTitle = null;
    target.tagContainer = null;
    target.tvTag = null;
    target.ivTagBg = null;
    target.tvPrice = null;
  }
}

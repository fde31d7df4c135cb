/*
 * Binds a shop row of the search results: the constructor finds the header view and the shop name,
 * description and type-name texts in the row and sets them on the holder, and unbind() sets all
 * four back to null.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class SearchResultCollectionAdapter$SearchShopHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.SearchShopHolder target;

  @UiThread
  public SearchResultCollectionAdapter$SearchShopHolder_ViewBinding(final SearchResultCollectionAdapter.SearchShopHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the row lacks the id or the
    // view has another type, so the layout must keep all four ids.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", UserHeaderView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.SearchShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.tvShopName = null;
    target.tvShopDesc = null;
    target.tvTypeName = null;
  }
}

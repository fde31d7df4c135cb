/*
 * Binds the four views of a shop search row holder by finding each by id in the row view and
 * casting it, and nulls them on unbind. Binding happens once in the constructor, and unbind may
 * follow only once.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class SearchShopResultAdapter$SearchShopHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private SearchShopResultAdapter.SearchShopHolder target;

  @UiThread
  public SearchShopResultAdapter$SearchShopHolder_ViewBinding(
      SearchShopResultAdapter.SearchShopHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs; the quoted text names the
    // field.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", UserHeaderView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopResultAdapter.SearchShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws instead of silently passing.
    this.target = null;

    target.mIvHeader = null;
    target.tvShopDesc = null;
    target.tvShopName = null;
    target.tvTypeName = null;
  }
}

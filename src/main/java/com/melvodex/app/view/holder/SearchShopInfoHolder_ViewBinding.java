/*
 * Binds the order texts, the filter label and the filter container of a SearchShopInfoHolder from
 * its item view. unbind releases the holder reference and then nulls all four fields. The three
 * text fields are looked up with a type check, while the container gets only an existence check.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchShopInfoHolder_ViewBinding implements Unbinder {
  private SearchShopInfoHolder target;

  @UiThread
  public SearchShopInfoHolder_ViewBinding(SearchShopInfoHolder target, View source) {
    this.target = target;

    target.tvOrderDefault = Utils.findRequiredViewAsType(source, R.id.tv_order_default, "field 'tvOrderDefault'", TextView.class);
    target.tvOrderNewest = Utils.findRequiredViewAsType(source, R.id.tv_order_newest, "field 'tvOrderNewest'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // No cast is needed because the field is a View, but a missing id still throws.
    target.viewFilterContainer = Utils.findRequiredView(source, R.id.ll_filter_container, "field 'viewFilterContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.tvOrderDefault = null;
    target.tvOrderNewest = null;
    target.tvFilter = null;
    target.viewFilterContainer = null;
  }
}

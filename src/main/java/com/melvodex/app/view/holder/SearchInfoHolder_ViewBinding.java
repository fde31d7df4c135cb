/*
 * Finds the four text views of a SearchInfoHolder by id in one pass and writes them to its fields,
 * and unbind reverses this once. Each lookup requires a TextView. If a layout lacks one of these
 * ids, or holds another view type under it, construction throws and the message names the field.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchInfoHolder_ViewBinding implements Unbinder {
  private SearchInfoHolder target;

  @UiThread
  public SearchInfoHolder_ViewBinding(SearchInfoHolder target, View source) {
    this.target = target;

    target.tvOrderDefault = Utils.findRequiredViewAsType(source, R.id.tv_order_default, "field 'tvOrderDefault'", TextView.class);
    target.tvOrderNewest = Utils.findRequiredViewAsType(source, R.id.tv_order_newest, "field 'tvOrderNewest'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCateGoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_desc, "field 'tvCateGoryDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchInfoHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDefault = null;
    target.tvOrderNewest = null;
    target.tvCount = null;
    target.tvCateGoryDesc = null;
  }
}

/*
 * Attaches the four view fields of a SearchDrapAdapter.ViewHolder to children of one row view
 * through ButterKnife lookups, each of which fails if its id is missing from the layout, and
 * clears them again in unbind. The constructor must run first, and unbind works only once per
 * binding.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchDrapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchDrapAdapter.ViewHolder target;

  @UiThread
  public SearchDrapAdapter$ViewHolder_ViewBinding(SearchDrapAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.tv_bottom, "field 'viewBottom'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typedesc, "field 'tvTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDrapAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.viewBottom = null;
    target.ivArrow = null;
    target.tvTypeName = null;
  }
}

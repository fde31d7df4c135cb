/*
 * Binds the four view fields of a DesignerSearchAdapter.ShopItemHolder to children of a row view,
 * and clears them again. The constructor looks up each view by id and casts it to the field's
 * type, throwing if one is missing. unbind nulls every field and may run only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DesignerSearchAdapter$ShopItemHolder_ViewBinding implements Unbinder {
  private DesignerSearchAdapter.ShopItemHolder target;

  @UiThread
  public DesignerSearchAdapter$ShopItemHolder_ViewBinding(DesignerSearchAdapter.ShopItemHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.ivRoleTag = Utils.findRequiredViewAsType(source, R.id.aiv_roletag, "field 'ivRoleTag'", AppCompatImageView.class);
    // tagContainer is only looked up as a plain View, so no cast is done.
    target.tagContainer = Utils.findRequiredView(source, R.id.fl_rolev_container, "field 'tagContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerSearchAdapter.ShopItemHolder target = this.target;
    // A second unbind throws here, because the first one set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvService = null;
    target.ivRoleTag = null;
    target.tagContainer = null;
  }
}

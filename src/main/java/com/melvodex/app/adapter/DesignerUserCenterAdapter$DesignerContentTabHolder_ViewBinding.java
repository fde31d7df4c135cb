/*
 * Looks up the two tab views of a content-tab holder inside its item view and stores them in the
 * holder's fields, then clears those fields again on unbind so the holder no longer refers to the
 * views.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DesignerUserCenterAdapter$DesignerContentTabHolder_ViewBinding implements Unbinder {
  private DesignerUserCenterAdapter.DesignerContentTabHolder target;

  @UiThread
  public DesignerUserCenterAdapter$DesignerContentTabHolder_ViewBinding(
      DesignerUserCenterAdapter.DesignerContentTabHolder target, View source) {
    this.target = target;

    // findRequiredView throws if no view with this id exists under source, and the quoted field
    // name goes into the error message.
    target.viewArticle = Utils.findRequiredView(source, R.id.ll_uc_article_tab, "field 'viewArticle'");
    target.viewImage = Utils.findRequiredView(source, R.id.ll_uc_img_tab, "field 'viewImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCenterAdapter.DesignerContentTabHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the holder's fields are cleared, so a repeated call fails at
    // the check above instead of clearing twice.
    this.target = null;

    target.viewArticle = null;
    target.viewImage = null;
  }
}

/*
 * Looks up the article tab and the image tab in the header's source view by id and stores them in
 * a BusinessHeaderHolder. A missing id makes the lookup throw. unbind clears the holder reference
 * before nulling both fields, so a second call throws IllegalStateException.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BusinessSharingAdapter$BusinessHeaderHolder_ViewBinding implements Unbinder {
  private BusinessSharingAdapter.BusinessHeaderHolder target;

  @UiThread
  public BusinessSharingAdapter$BusinessHeaderHolder_ViewBinding(
      BusinessSharingAdapter.BusinessHeaderHolder target, View source) {
    this.target = target;

    target.viewArticle = Utils.findRequiredView(source, R.id.ll_uc_article_tab, "field 'viewArticle'");
    target.viewImage = Utils.findRequiredView(source, R.id.ll_uc_img_tab, "field 'viewImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSharingAdapter.BusinessHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewArticle = null;
    target.viewImage = null;
  }
}

/*
 * Connects a BusinessHeaderHolder to its layout. The constructor looks up the article and image
 * tab views in source and stores them on the holder, failing if either id is absent. unbind drops
 * those references again.
 */
package com.melvodex.app.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class OfflineShopSharingAdapter$BusinessHeaderHolder_ViewBinding implements Unbinder {
  private OfflineShopSharingAdapter.BusinessHeaderHolder target;

  @UiThread
  public OfflineShopSharingAdapter$BusinessHeaderHolder_ViewBinding(
      OfflineShopSharingAdapter.BusinessHeaderHolder target, View source) {
    this.target = target;

    target.viewArticle = Utils.findRequiredView(source, R.id.ll_uc_article_tab, "field 'viewArticle'");
    target.viewImage = Utils.findRequiredView(source, R.id.ll_uc_img_tab, "field 'viewImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineShopSharingAdapter.BusinessHeaderHolder target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewArticle = null;
    target.viewImage = null;
  }
}

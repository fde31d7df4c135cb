/*
 * Binds the four tab views of the user-centre row and releases them on unbind. After unbind clears
 * target, another unbind throws IllegalStateException.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserDiaryHomeAdapter$UserCenterTab_ViewBinding implements Unbinder {
  private UserDiaryHomeAdapter.UserCenterTab target;

  @UiThread
  public UserDiaryHomeAdapter$UserCenterTab_ViewBinding(UserDiaryHomeAdapter.UserCenterTab target,
      View source) {
    this.target = target;

    // The adapter inflates either me_usercenter_tab_item or usercenter_tab_item for this holder,
    // so both layouts must contain all four ll_tab ids or this required lookup fails.
    target.mViewArticle = Utils.findRequiredView(source, R.id.ll_tab_article, "field 'mViewArticle'");
    target.mViewFav = Utils.findRequiredView(source, R.id.ll_tab_fav, "field 'mViewFav'");
    target.mViewShoppinglist = Utils.findRequiredView(source, R.id.ll_tab_shoppinglist, "field 'mViewShoppinglist'");
    target.mViewImage = Utils.findRequiredView(source, R.id.ll_tab_image, "field 'mViewImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryHomeAdapter.UserCenterTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewArticle = null;
    target.mViewFav = null;
    target.mViewShoppinglist = null;
    target.mViewImage = null;
  }
}

/*
 * Butter Knife binding for PhotoDetailAdapter.PhotoDetailCategoryTitleHolder: the constructor
 * stores two views found in the row on the holder, and unbind, which may run only once, sets them
 * back to null.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotoDetailAdapter$PhotoDetailCategoryTitleHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.PhotoDetailCategoryTitleHolder target;

  @UiThread
  public PhotoDetailAdapter$PhotoDetailCategoryTitleHolder_ViewBinding(PhotoDetailAdapter.PhotoDetailCategoryTitleHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, so viewTitle is kept without a cast and only its
    // presence in the row is checked.
    target.viewTitle = Utils.findRequiredView(source, R.id.ll_relate_title, "field 'viewTitle'");
    // tv_category must be a TextView, or the lookup throws.
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailAdapter.PhotoDetailCategoryTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.tvCategoryTitle = null;
  }
}

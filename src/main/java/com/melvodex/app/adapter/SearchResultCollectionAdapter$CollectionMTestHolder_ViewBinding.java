/*
 * Butter Knife binding that looks up five text views and one image in the row of
 * SearchResultCollectionAdapter.CollectionMTestHolder, stores each in the matching holder field,
 * and sets all six back to null on a single unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SearchResultCollectionAdapter$CollectionMTestHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CollectionMTestHolder target;

  @UiThread
  public SearchResultCollectionAdapter$CollectionMTestHolder_ViewBinding(final SearchResultCollectionAdapter.CollectionMTestHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in source and that the view is of the given class,
    // throwing otherwise, so the row must hold tv_title, tv_amounts, tv_price, tv_status and
    // tv_applicant_num as TextViews.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmounts = Utils.findRequiredViewAsType(source, R.id.tv_amounts, "field 'tvAmounts'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvApplicantNum = Utils.findRequiredViewAsType(source, R.id.tv_applicant_num, "field 'tvApplicantNum'", TextView.class);
    // The field named imageview is bound to iv_picture, which must be a SimpleDraweeView.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'imageview'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.CollectionMTestHolder target = this.target;
    // A second unbind throws here because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAmounts = null;
    target.tvPrice = null;
    target.tvStatus = null;
    target.tvApplicantNum = null;
    target.imageview = null;
  }
}

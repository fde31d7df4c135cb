/*
 * Stores the article tab and image tab views of the business header into a BusinessHeaderHolder,
 * found by resource id as plain Views with no cast, and nulls both fields on unbind; a missing id
 * makes findRequiredView throw.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class OfflineShopSharingAdapter$BusinessHeaderHolder$$ViewBinder<T extends OfflineShopSharingAdapter.BusinessHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_uc_article_tab, "field 'viewArticle'");
    target.viewArticle = view;
    view = finder.findRequiredView(source, R.id.ll_uc_img_tab, "field 'viewImage'");
    target.viewImage = view;
  }

  @Override public void unbind(T target) {
    target.viewArticle = null;
    target.viewImage = null;
  }
}

/*
 * Binds the picture, type name and subject views of a CaseDetailAdapter.MoreContentItem when
 * ButterKnife.bind runs on it, and nulls them in unbind.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseDetailAdapter$MoreContentItem$$ViewBinder<T extends CaseDetailAdapter.MoreContentItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more_item_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_more_item_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_typename, "field 'tvTypeName'");
    // tvSubject is taken from the view with id tv_topic. The adapter writes either the topic or
    // the subject into it, depending on the related item's type.
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_topic, "field 'tvSubject'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvTypeName = null;
    target.tvSubject = null;
  }
}

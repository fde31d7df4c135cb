/*
 * Fills the tvContent field of a CaseDetailAdapter.ContentItemTextHolder from the text item layout
 * when the holder binds, and clears it on unbind; a missing id makes findRequiredView fail.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseDetailAdapter$ContentItemTextHolder$$ViewBinder<T extends CaseDetailAdapter.ContentItemTextHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content_case_detial, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content_case_detial, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}

/*
 * Fills the tvContent field of a CaseDetailAdapter.HItemHolder from the view with id tv_p, failing
 * in findRequiredView if that id is absent, and clears it on unbind.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseDetailAdapter$HItemHolder$$ViewBinder<T extends CaseDetailAdapter.HItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_p, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_p, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}

/*
 * bind looks the view up in source through the Finder and casts it to Toolbar; unbind only nulls
 * the field, so it can safely run more than once.
 */
package com.melvodex.app;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife 7 binder of BaseDetailActivity's toolbar; the older detail screens' binders extend
 * this one.
 */
public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the layout has no main_toolbar.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.main_toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}

/*
 * Finds the title text view in an inflated title row by resource id, casts it to TextView and
 * stores it on a TitleItemHolder; unbind clears that single reference again.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class OfflineShopSharingAdapter$TitleItemHolder$$ViewBinder<T extends OfflineShopSharingAdapter.TitleItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title_name, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}

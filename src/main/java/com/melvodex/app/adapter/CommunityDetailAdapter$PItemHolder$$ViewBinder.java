/*
 * Binds the single paragraph TextView field of a PItemHolder to the tv_p view and nulls it on
 * unbind.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CommunityDetailAdapter$PItemHolder$$ViewBinder<T extends CommunityDetailAdapter.PItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_p, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_p, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}

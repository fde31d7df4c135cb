/*
 * Copies the view with id recyclerview into the fragment's mRecyclerView field when bind runs,
 * using ButterKnife's required lookup so a missing view fails at bind time, and sets that field
 * back to null on unbind.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class TheyUseFragment$$ViewBinder<T extends TheyUseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

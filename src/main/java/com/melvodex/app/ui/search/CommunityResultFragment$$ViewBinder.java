/*
 * Binds CommunityResultFragment's view: bind finds the required view recyclerview_community_list
 * in source and casts it into mRecyclerView, and unbind sets the field back to null.
 */
package com.melvodex.app.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CommunityResultFragment$$ViewBinder<T extends CommunityResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_community_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_community_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

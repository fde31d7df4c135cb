/*
 * Looks up the recycler view of WorthinessDetailFragment by id and casts it into mRecyclerView on
 * bind. Unbind sets the field back to null so the fragment holds no view after teardown.
 */
package com.melvodex.app.ui.worthiness;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessDetailFragment$$ViewBinder<T extends WorthinessDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerview_worthiness_detail, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_worthiness_detail, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(final T target) {
    target.mRecyclerView = null;
  }
}

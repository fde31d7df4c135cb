/*
 * Sets SearchResultCollectionFragment's RecyclerView field from the view with the matching id, and
 * unbind clears it.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionFragment_ViewBinding implements Unbinder {
  private SearchResultCollectionFragment target;

  @UiThread
  public SearchResultCollectionFragment_ViewBinding(SearchResultCollectionFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_collection, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

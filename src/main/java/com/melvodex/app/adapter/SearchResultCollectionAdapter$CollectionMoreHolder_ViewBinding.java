/*
 * Butter Knife binding that stores two plain views from the row of
 * SearchResultCollectionAdapter.CollectionMoreHolder and clears them on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionAdapter$CollectionMoreHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CollectionMoreHolder target;

  @UiThread
  public SearchResultCollectionAdapter$CollectionMoreHolder_ViewBinding(final SearchResultCollectionAdapter.CollectionMoreHolder target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists in source; both views are kept as View with
    // no cast.
    target.viewSeeMore = Utils.findRequiredView(source, R.id.rl_see_more, "field 'viewSeeMore'");
    target.viewSeparate = Utils.findRequiredView(source, R.id.separateview, "field 'viewSeparate'");
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.CollectionMoreHolder target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSeeMore = null;
    target.viewSeparate = null;
  }
}

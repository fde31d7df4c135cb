/*
 * Binds the user row of the search results by finding its nested RecyclerView under rv_user_item
 * and keeping it in the holder's rvUser; unbind() clears that field and forgets the holder,
 * throwing if called a second time.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionAdapter$UserHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.UserHolder target;

  @UiThread
  public SearchResultCollectionAdapter$UserHolder_ViewBinding(final SearchResultCollectionAdapter.UserHolder target, View source) {
    this.target = target;

    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user_item, "field 'rvUser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUser = null;
  }
}

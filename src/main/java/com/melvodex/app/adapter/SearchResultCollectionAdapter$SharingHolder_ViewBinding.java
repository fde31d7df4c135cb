/*
 * Binds the sharing row of the search results by finding its nested RecyclerView under
 * rv_sharing_item and keeping it in the holder's rvSharing; unbind() sets that field to null and
 * forgets the holder, throwing if called twice.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionAdapter$SharingHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.SharingHolder target;

  @UiThread
  public SearchResultCollectionAdapter$SharingHolder_ViewBinding(final SearchResultCollectionAdapter.SharingHolder target, View source) {
    this.target = target;

    target.rvSharing = Utils.findRequiredViewAsType(source, R.id.rv_sharing_item, "field 'rvSharing'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.SharingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSharing = null;
  }
}

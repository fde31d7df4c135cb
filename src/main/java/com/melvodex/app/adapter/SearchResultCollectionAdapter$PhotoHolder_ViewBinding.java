/*
 * Finds the photo scroll view in a photo row of the search results and stores it in the holder's
 * photoScrollView; unbind() clears that field and drops the holder.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.PhotoScrollInRvView;

public class SearchResultCollectionAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.PhotoHolder target;

  @UiThread
  public SearchResultCollectionAdapter$PhotoHolder_ViewBinding(final SearchResultCollectionAdapter.PhotoHolder target, View source) {
    this.target = target;

    target.photoScrollView = Utils.findRequiredViewAsType(source, R.id.sv_photose, "field 'photoScrollView'", PhotoScrollInRvView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.PhotoHolder target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoScrollView = null;
  }
}

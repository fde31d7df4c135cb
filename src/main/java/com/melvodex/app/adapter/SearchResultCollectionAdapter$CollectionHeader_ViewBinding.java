/*
 * Butter Knife binding that sets SearchResultCollectionAdapter.CollectionHeader.tvHeader to the
 * row's tv_collection_header TextView and nulls it on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionAdapter$CollectionHeader_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CollectionHeader target;

  @UiThread
  public SearchResultCollectionAdapter$CollectionHeader_ViewBinding(final SearchResultCollectionAdapter.CollectionHeader target, View source) {
    this.target = target;

    // Throws when tv_collection_header is missing or not a TextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_collection_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.CollectionHeader target = this.target;
    // target stays null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}

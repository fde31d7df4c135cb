/*
 * Binds the single image view of a SearchCollectionSharingAdapter ItemHolder by id when the holder
 * is created and clears it on unbind. The holder reference is nulled first, so a second unbind
 * throws IllegalStateException.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SearchCollectionSharingAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchCollectionSharingAdapter.ItemHolder target;

  @UiThread
  public SearchCollectionSharingAdapter$ItemHolder_ViewBinding(
      SearchCollectionSharingAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the row has no SimpleDraweeView with this id.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.simpelview, "field 'imageview'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCollectionSharingAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}

/*
 * Connects an ItemHolder of IndexItemYdtCollectionAdapter to the cover, title container and title
 * views of its item layout as a ButterKnife Unbinder.
 */
package com.melvodex.app.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class IndexItemYdtCollectionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private IndexItemYdtCollectionAdapter.ItemHolder target;

  @UiThread
  public IndexItemYdtCollectionAdapter$ItemHolder_ViewBinding(
      IndexItemYdtCollectionAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source. The quoted name labels the
    // field in that error.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_collection_cover, "field 'imageview'", SimpleDraweeView.class);
    target.viewTitleContainer = Utils.findRequiredView(source, R.id.ll_content_container, "field 'viewTitleContainer'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItemYdtCollectionAdapter.ItemHolder target = this.target;
    // target is nulled first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references means the holder no longer holds its views once it is
    // unbound.
    target.imageview = null;
    target.viewTitleContainer = null;
    target.tv = null;
  }
}

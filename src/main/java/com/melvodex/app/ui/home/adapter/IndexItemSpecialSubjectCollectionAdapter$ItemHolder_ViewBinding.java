/*
 * Connects an ItemHolder of IndexItemSpecialSubjectCollectionAdapter to the cover image, title
 * container and title text of its item layout as a ButterKnife Unbinder. It nulls those fields
 * again on unbind.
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

public class IndexItemSpecialSubjectCollectionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private IndexItemSpecialSubjectCollectionAdapter.ItemHolder target;

  @UiThread
  public IndexItemSpecialSubjectCollectionAdapter$ItemHolder_ViewBinding(
      IndexItemSpecialSubjectCollectionAdapter.ItemHolder target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_collection_cover, "field 'imageview'", SimpleDraweeView.class);
    // findRequiredView is used because the field is a plain View, so no type check is needed. It
    // still throws if the id is absent.
    target.viewTitleContainer = Utils.findRequiredView(source, R.id.ll_content_container, "field 'viewTitleContainer'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItemSpecialSubjectCollectionAdapter.ItemHolder target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.viewTitleContainer = null;
    target.tv = null;
  }
}

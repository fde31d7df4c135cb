/*
 * Butter Knife binding for SearchResultCollectionAdapter.CaseItemHolder: the constructor takes the
 * row's image and title views from source and assigns them to the holder, and unbind clears them.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SearchResultCollectionAdapter$CaseItemHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CaseItemHolder target;

  @UiThread
  public SearchResultCollectionAdapter$CaseItemHolder_ViewBinding(final SearchResultCollectionAdapter.CaseItemHolder target, View source) {
    this.target = target;

    // imageview must be a SimpleDraweeView and tv_title a TextView; a missing id or another class
    // makes the lookup throw, naming the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.CaseItemHolder target = this.target;
    // unbind can run once: it clears target below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
  }
}

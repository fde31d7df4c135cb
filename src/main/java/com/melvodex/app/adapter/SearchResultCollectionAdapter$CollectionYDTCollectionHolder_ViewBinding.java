/*
 * Wires a search-result collection row's holder to its layout. The constructor finds the image
 * container, the title and three square images in the given row view and stores them in the
 * holder's fields. unbind() sets those fields back to null. The binding keeps the holder until
 * unbind, which may run only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.fresco.SquareDraweeView;

public class SearchResultCollectionAdapter$CollectionYDTCollectionHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CollectionYDTCollectionHolder target;

  @UiThread
  public SearchResultCollectionAdapter$CollectionYDTCollectionHolder_ViewBinding(final SearchResultCollectionAdapter.CollectionYDTCollectionHolder target, View source) {
    this.target = target;

    target.viewImgContainer = Utils.findRequiredView(source, R.id.ll_img_container, "field 'viewImgContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // imageivews holds the three images in the order iv_1, iv_2, iv_3, so index 0 is iv_1. Each
    // lookup throws if the row lacks that id.
    target.imageivews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'imageivews'", SquareDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'imageivews'", SquareDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'imageivews'", SquareDraweeView.class));
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.CollectionYDTCollectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImgContainer = null;
    target.tvTitle = null;
    target.imageivews = null;
  }
}

/*
 * Implements ButterKnife's Unbinder for the header holder. The constructor finds the required
 * ratioview view inside the source view and stores it on the holder, and unbind clears that field
 * again.
 */
package com.melvodex.app.collection.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;

public class CollectionContentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CollectionContentAdapter.HeaderViewHolder target;

  @UiThread
  public CollectionContentAdapter$HeaderViewHolder_ViewBinding(CollectionContentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.ratioView = Utils.findRequiredViewAsType(source, R.id.ratioview, "field 'ratioView'", RatioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionContentAdapter.HeaderViewHolder target = this.target;
    // Unbind may run only once: the target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratioView = null;
  }
}

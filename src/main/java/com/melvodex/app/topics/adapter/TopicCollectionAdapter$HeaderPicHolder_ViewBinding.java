/*
 * Stores the RatioView found under ratioview_holder in the ratioView field of a HeaderPicHolder
 * and clears it on unbind; the holder's setSize works through this field.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;

public class TopicCollectionAdapter$HeaderPicHolder_ViewBinding implements Unbinder {
  private TopicCollectionAdapter.HeaderPicHolder target;

  @UiThread
  public TopicCollectionAdapter$HeaderPicHolder_ViewBinding(TopicCollectionAdapter.HeaderPicHolder target,
      View source) {
    this.target = target;

    // The lookup also casts to RatioView, so the layout must place a RatioView under that id.
    target.ratioView = Utils.findRequiredViewAsType(source, R.id.ratioview_holder, "field 'ratioView'", RatioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionAdapter.HeaderPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratioView = null;
  }
}

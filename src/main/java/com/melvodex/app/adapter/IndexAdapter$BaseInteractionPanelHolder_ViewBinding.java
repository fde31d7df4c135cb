/*
 * Fills a holder's four interaction-panel views (share, discuss, zanview, fav) from its item view
 * and clears them on unbind. Three item bindings extend this class. Each one calls this
 * constructor first, so these fields are set before theirs, and each ends its own unbind by
 * calling this one.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.common.IconTextTipView;

public class IndexAdapter$BaseInteractionPanelHolder_ViewBinding implements Unbinder {
  /**
   * Private, so subclasses keep their own typed copy. Null here marks this level of the binding as
   * released.
   */
  private IndexAdapter.BaseInteractionPanelHolder target;

  @UiThread
  public IndexAdapter$BaseInteractionPanelHolder_ViewBinding(IndexAdapter.BaseInteractionPanelHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout lacking any of the four IDs fails while the holder is
    // being built rather than later when the views are used.
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", IconTextTipView.class);
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.discuss_view, "field 'viewComment'", IconTextTipView.class);
    target.zanview = Utils.findRequiredViewAsType(source, R.id.zanview, "field 'zanview'", ZanWithTipView.class);
    target.viewFav = Utils.findRequiredViewAsType(source, R.id.fav_view, "field 'viewFav'", IconTextTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.BaseInteractionPanelHolder target = this.target;
    // A repeated unbind finds target null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.viewComment = null;
    target.zanview = null;
    target.viewFav = null;
  }
}

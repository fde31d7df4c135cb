/*
 * Looks up a PhotoHolder's picture and expandable summary panel after the parent binding has
 * filled the shared header and footer views. On unbind it clears its own two fields before the
 * parent clears the shared ones.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;

public class FollowFlowAdapter$PhotoHolder_ViewBinding extends FollowFlowAdapter$BaseFollowFlowItemHolder_ViewBinding {
  private FollowFlowAdapter.PhotoHolder target;

  @UiThread
  public FollowFlowAdapter$PhotoHolder_ViewBinding(FollowFlowAdapter.PhotoHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    // The photo panel is found under lyPanelExpandableTextView, while the topic binding finds its
    // panel under expand_text_view.
    target.expandablePanelTextView = Utils.findRequiredViewAsType(source, R.id.lyPanelExpandableTextView, "field 'expandablePanelTextView'", ExpandablePanelTextView.class);
  }

  @Override
  public void unbind() {
    FollowFlowAdapter.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.expandablePanelTextView = null;

    super.unbind();
  }
}

/*
 * Binds the ten views of a draft row (text, picture, three counters, divider lines, edit button
 * and picture container) from the item view to a DraftsItemHolder and releases them on unbind.
 * Each lookup runs in the constructor, so the holder's fields are set before the holder can be
 * filled.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.SingleNumberView;

public class DesignerUserCenterAdapter$DraftsItemHolder_ViewBinding implements Unbinder {
  private DesignerUserCenterAdapter.DraftsItemHolder target;

  @UiThread
  public DesignerUserCenterAdapter$DraftsItemHolder_ViewBinding(
      DesignerUserCenterAdapter.DraftsItemHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is absent from the layout or the view has a different
    // class, so a layout change shows up as soon as the holder is built.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvDesc'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvTitle'", TextView.class);
    target.numberFav = Utils.findRequiredViewAsType(source, R.id.number_fav, "field 'numberFav'", SingleNumberView.class);
    // The id is spelled number_commnet and must match the layout resource exactly, typo included.
    target.numberComment = Utils.findRequiredViewAsType(source, R.id.number_commnet, "field 'numberComment'", SingleNumberView.class);
    target.numberSharing = Utils.findRequiredViewAsType(source, R.id.number_sharing, "field 'numberSharing'", SingleNumberView.class);
    // The divider lines and picture container are only shown or hidden, so they are found as plain
    // Views without a type check.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.tvEditCase = Utils.findRequiredViewAsType(source, R.id.tv_edit_case, "field 'tvEditCase'", TextView.class);
    target.pictueContainer = Utils.findRequiredView(source, R.id.picture_container, "field 'pictueContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCenterAdapter.DraftsItemHolder target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder keeps no view references
    // after unbind.
    target.tvDesc = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.numberFav = null;
    target.numberComment = null;
    target.numberSharing = null;
    target.topLine = null;
    target.bottomLine = null;
    target.tvEditCase = null;
    target.pictueContainer = null;
  }
}

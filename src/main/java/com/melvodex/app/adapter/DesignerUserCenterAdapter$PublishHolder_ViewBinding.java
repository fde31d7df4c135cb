/*
 * Assigns the ten views of a published-content row to a PublishHolder: description, action icon,
 * picture, title, three counters, two divider lines and the edit button. unbind clears the same
 * fields, after which the binding cannot be used again.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.SingleNumberView;

public class DesignerUserCenterAdapter$PublishHolder_ViewBinding implements Unbinder {
  private DesignerUserCenterAdapter.PublishHolder target;

  @UiThread
  public DesignerUserCenterAdapter$PublishHolder_ViewBinding(
      DesignerUserCenterAdapter.PublishHolder target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing or the view has the wrong class, naming the
    // field in the message.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvDesc'", TextView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvTitle'", TextView.class);
    target.numberFav = Utils.findRequiredViewAsType(source, R.id.number_fav, "field 'numberFav'", SingleNumberView.class);
    target.numberComment = Utils.findRequiredViewAsType(source, R.id.number_commnet, "field 'numberComment'", SingleNumberView.class);
    target.numberSharing = Utils.findRequiredViewAsType(source, R.id.number_sharing, "field 'numberSharing'", SingleNumberView.class);
    // topLine and bottomLine are plain Views, because the adapter only toggles their visibility.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The holder's field is tvEdit, but it is looked up under the tv_edit_case id.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit_case, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCenterAdapter.PublishHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ivAction = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.numberFav = null;
    target.numberComment = null;
    target.numberSharing = null;
    target.topLine = null;
    target.bottomLine = null;
    target.tvEdit = null;
  }
}

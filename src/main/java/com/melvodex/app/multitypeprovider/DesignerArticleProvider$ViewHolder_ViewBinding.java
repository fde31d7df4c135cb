/*
 * Binds the views of a DesignerArticleProvider row holder to the holder's fields, and releases
 * them later. The constructor finds each view by id in the inflated row and casts it to the
 * field's type. unbind then nulls every field so the holder stops holding the row's views. The
 * constructor must run before unbind, and unbind succeeds only once.
 */
package com.melvodex.app.multitypeprovider;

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

public class DesignerArticleProvider$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private DesignerArticleProvider.ViewHolder target;

  /**
   * Every lookup is required. If an id is missing from source, or its view has a different type,
   * ButterKnife's Utils throws with the quoted field name in the message. So the row layout must
   * contain all ten ids.
   */
  @UiThread
  public DesignerArticleProvider$ViewHolder_ViewBinding(DesignerArticleProvider.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvDesc'", TextView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvTitle'", TextView.class);
    target.numberFav = Utils.findRequiredViewAsType(source, R.id.number_fav, "field 'numberFav'", SingleNumberView.class);
    target.numberComment = Utils.findRequiredViewAsType(source, R.id.number_commnet, "field 'numberComment'", SingleNumberView.class);
    target.numberSharing = Utils.findRequiredViewAsType(source, R.id.number_sharing, "field 'numberSharing'", SingleNumberView.class);
    // The two divider lines are bound as plain Views, so any view type with these ids is accepted.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit_case, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerArticleProvider.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the fields are then nulled through the local
    // copy.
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

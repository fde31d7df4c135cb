/*
 * Fills the fields of a published-item holder from the row view passed in, and empties them again
 * on unbind. The constructor must run on the UI thread and resolves ten required ids in the
 * publish_item_dynamic row. unbind reads target, clears it, and throws IllegalStateException if it
 * was already cleared, so each binding can be released only once.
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

public class UserDiaryHomeAdapter$PublishHolder_ViewBinding implements Unbinder {
  private UserDiaryHomeAdapter.PublishHolder target;

  @UiThread
  public UserDiaryHomeAdapter$PublishHolder_ViewBinding(UserDiaryHomeAdapter.PublishHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvDesc'", TextView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvTitle'", TextView.class);
    target.numberFav = Utils.findRequiredViewAsType(source, R.id.number_fav, "field 'numberFav'", SingleNumberView.class);
    target.numberComment = Utils.findRequiredViewAsType(source, R.id.number_commnet, "field 'numberComment'", SingleNumberView.class);
    target.numberSharing = Utils.findRequiredViewAsType(source, R.id.number_sharing, "field 'numberSharing'", SingleNumberView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // bottomLine is kept as a plain View because the adapter only switches it between VISIBLE and
    // GONE.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // tvEdit uses the same tv_edit_case id that the draft holder binds as tvEditCase, so both row
    // layouts must carry an edit label under that id.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit_case, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryHomeAdapter.PublishHolder target = this.target;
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

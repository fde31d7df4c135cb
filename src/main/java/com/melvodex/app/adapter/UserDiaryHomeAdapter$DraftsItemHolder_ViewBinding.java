/*
 * Connects a draft-row holder to its inflated row. The constructor looks up each required id under
 * the source view and stores the typed view in the matching holder field, and unbind later sets
 * those fields back to null. The binding keeps the holder in target between the two calls. unbind
 * clears target first, so a second unbind throws IllegalStateException instead of running again.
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

public class UserDiaryHomeAdapter$DraftsItemHolder_ViewBinding implements Unbinder {
  private UserDiaryHomeAdapter.DraftsItemHolder target;

  @UiThread
  public UserDiaryHomeAdapter$DraftsItemHolder_ViewBinding(
      UserDiaryHomeAdapter.DraftsItemHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field in its message, if the draft_item row lacks the
    // id or the view is not of the requested class.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvDesc'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvTitle'", TextView.class);
    target.numberFav = Utils.findRequiredViewAsType(source, R.id.number_fav, "field 'numberFav'", SingleNumberView.class);
    target.numberComment = Utils.findRequiredViewAsType(source, R.id.number_commnet, "field 'numberComment'", SingleNumberView.class);
    target.numberSharing = Utils.findRequiredViewAsType(source, R.id.number_sharing, "field 'numberSharing'", SingleNumberView.class);
    target.tvEditCase = Utils.findRequiredViewAsType(source, R.id.tv_edit_case, "field 'tvEditCase'", TextView.class);
    // pictueContainer is fetched as a plain View because the adapter only changes its visibility.
    target.pictueContainer = Utils.findRequiredView(source, R.id.picture_container, "field 'pictueContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryHomeAdapter.DraftsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.numberFav = null;
    target.numberComment = null;
    target.numberSharing = null;
    target.tvEditCase = null;
    target.pictueContainer = null;
  }
}

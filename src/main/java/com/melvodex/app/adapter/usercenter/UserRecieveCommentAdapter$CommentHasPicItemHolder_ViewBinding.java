/*
 * Connects the seven views of a comment row that carries a picture to the fields of
 * UserRecieveCommentAdapter.CommentHasPicItemHolder, and clears them again. ButterKnife.bind in
 * the holder constructor locates this class and calls its constructor with the inflated row.
 * setupHasPicItem in the adapter then reads these fields, so they must be filled before any data
 * is bound.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserRecieveCommentAdapter$CommentHasPicItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private UserRecieveCommentAdapter.CommentHasPicItemHolder target;

  @UiThread
  public UserRecieveCommentAdapter$CommentHasPicItemHolder_ViewBinding(UserRecieveCommentAdapter.CommentHasPicItemHolder target,
      View source) {
    this.target = target;

    // Lookups are by id within the row view, and each throws with the field name in its message if
    // the view is missing or not of the expected type.
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvMainMsg = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMainMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecieveCommentAdapter.CommentHasPicItemHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeaderView = null;
    target.ivReadState = null;
    target.tvTitle = null;
    target.tvFeedback = null;
    target.tvMainMsg = null;
    target.tvTime = null;
    target.ivPic = null;
  }
}

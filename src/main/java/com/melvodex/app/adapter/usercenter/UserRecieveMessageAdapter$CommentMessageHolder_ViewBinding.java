/*
 * Connects UserRecieveMessageAdapter.CommentMessageHolder to the comment message layout for
 * ButterKnife: the constructor looks up ten views by id in the row's root view and stores each in
 * a holder field, and unbind() nulls them all. A binding can be cleared once; a later unbind()
 * throws IllegalStateException.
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

public class UserRecieveMessageAdapter$CommentMessageHolder_ViewBinding implements Unbinder {
  private UserRecieveMessageAdapter.CommentMessageHolder target;

  @UiThread
  public UserRecieveMessageAdapter$CommentMessageHolder_ViewBinding(UserRecieveMessageAdapter.CommentMessageHolder target,
      View source) {
    this.target = target;

    // Typed lookups fail with an error naming the quoted field when the id is missing or the view
    // has a different class.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivHeader'", UserHeaderView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvMainMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_message, "field 'tvMainMessage'", TextView.class);
    target.tvQuotation = Utils.findRequiredViewAsType(source, R.id.tv_quotation, "field 'tvQuotation'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
    // The quote container is looked up without a type check and kept as a plain View, since the
    // adapter only changes its visibility.
    target.viewQuote = Utils.findRequiredView(source, R.id.layout_quote, "field 'viewQuote'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecieveMessageAdapter.CommentMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the throw above.
    this.target = null;

    target.ivHeader = null;
    target.tvDesc = null;
    target.tvFeedback = null;
    target.tvMainMessage = null;
    target.tvQuotation = null;
    target.tvTip = null;
    target.tvTime = null;
    target.ivReadState = null;
    target.ivPhoto = null;
    target.viewQuote = null;
  }
}

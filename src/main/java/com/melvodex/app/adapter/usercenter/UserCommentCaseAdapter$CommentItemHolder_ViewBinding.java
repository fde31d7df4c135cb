/*
 * Connects a case comment row holder's view fields to the views of an inflated row, and later
 * releases them. The constructor looks up seven views by id under the given root and stores each
 * one in the holder. unbind drops all of those references and can succeed only once per binding.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.widget.CircleImageView;

public class UserCommentCaseAdapter$CommentItemHolder_ViewBinding implements Unbinder {
  private UserCommentCaseAdapter.CommentItemHolder target;

  @UiThread
  public UserCommentCaseAdapter$CommentItemHolder_ViewBinding(UserCommentCaseAdapter.CommentItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent under source or the
    // view has an incompatible type, so the row layout must contain all seven ids.
    target.ivheader = Utils.findRequiredViewAsType(source, R.id.iv_header_user_comment, "field 'ivheader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_user_comment, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_user_comment, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tvComment'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_comment_from, "field 'tvFrom'", TextView.class);
    target.ivQuoteImg = Utils.findRequiredViewAsType(source, R.id.iv_quote_img, "field 'ivQuoteImg'", SimpleDraweeView.class);
    target.layoutQuoteImg = Utils.findRequiredViewAsType(source, R.id.layout_quote_img, "field 'layoutQuoteImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentCaseAdapter.CommentItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind hit the null check above
    // and throw.
    this.target = null;

    target.ivheader = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.tvFrom = null;
    target.ivQuoteImg = null;
    target.layoutQuoteImg = null;
  }
}

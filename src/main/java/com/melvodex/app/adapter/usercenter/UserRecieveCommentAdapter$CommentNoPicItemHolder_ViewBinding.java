/*
 * Connects the nine views of a comment row without a picture to
 * UserRecieveCommentAdapter.CommentNoPicItemHolder and releases them. Besides the header, dot,
 * title, feedback, body and time views, this row also binds the quote text, its container and the
 * source line, which setupNoPicItem fills or hides. ButterKnife.bind in the holder constructor
 * calls this constructor with the inflated row.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserRecieveCommentAdapter$CommentNoPicItemHolder_ViewBinding implements Unbinder {
  private UserRecieveCommentAdapter.CommentNoPicItemHolder target;

  @UiThread
  public UserRecieveCommentAdapter$CommentNoPicItemHolder_ViewBinding(UserRecieveCommentAdapter.CommentNoPicItemHolder target,
      View source) {
    this.target = target;

    // Each id is looked up in the row. A missing id, or a view of another class, throws with the
    // field name in the message.
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvMainMsg = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMainMsg'", TextView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_msg_quote, "field 'tvQuote'", TextView.class);
    // The container is typed as LinearLayout, so the layout must use that class for
    // ll_quote_container.
    target.llQuoteContainer = Utils.findRequiredViewAsType(source, R.id.ll_quote_container, "field 'llQuoteContainer'", LinearLayout.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecieveCommentAdapter.CommentNoPicItemHolder target = this.target;
    // Repeated calls throw because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeaderView = null;
    target.ivReadState = null;
    target.tvTitle = null;
    target.tvFeedback = null;
    target.tvMainMsg = null;
    target.tvQuote = null;
    target.llQuoteContainer = null;
    target.tvFrom = null;
    target.tvTime = null;
  }
}

/*
 * Resolves the eight comment row views of a SuperCommentHolder from its item view into its fields,
 * and unbind clears them all. Construction throws on the first missing or mistyped id, and fields
 * assigned before that point keep their values. After unbind the holder's fields are null, so
 * calling its long-press setters would then throw a NullPointerException.
 */
package com.melvodex.app.view.holder;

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

public class SuperCommentHolder_ViewBinding implements Unbinder {
  private SuperCommentHolder target;

  @UiThread
  public SuperCommentHolder_ViewBinding(SuperCommentHolder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header_case_comment, "field 'ivHeader'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_case_comment, "field 'tvName'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback_case_comment, "field 'tvFeedBack'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_case_comment, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_case_comment, "field 'tvContent'", TextView.class);
    target.tvFeedbackComment = Utils.findRequiredViewAsType(source, R.id.tv_feedbackcontent_case_comment, "field 'tvFeedbackComment'", TextView.class);
    // The ImageView and LinearLayout lookups check the class too, so a layout that uses another
    // view type under these ids fails here.
    target.ivQuoteImg = Utils.findRequiredViewAsType(source, R.id.iv_quote_img, "field 'ivQuoteImg'", ImageView.class);
    target.layoutQuoteImg = Utils.findRequiredViewAsType(source, R.id.layout_quote_img, "field 'layoutQuoteImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvFeedBack = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvFeedbackComment = null;
    target.ivQuoteImg = null;
    target.layoutQuoteImg = null;
  }
}

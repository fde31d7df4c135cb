/*
 * Connects the six view fields of a CommunityCommentAdapter.CommentHolder to the widgets of a
 * comment row and releases them. bind looks up each id in the row, throwing if one is missing,
 * then casts it to the field's type. CommentHolder's constructor triggers this through
 * ButterKnife.bind. unbind nulls the same fields.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityCommentAdapter$CommentHolder$$ViewBinder<T extends CommunityCommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, but every id must exist in case_comment_item. ivHeader
   * is cast to UserHeaderView, so that id must hold that widget type or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header_case_comment, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header_case_comment, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name_case_comment, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name_case_comment, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_feedback_case_comment, "field 'tvFeedBack'");
    target.tvFeedBack = finder.castView(view, R.id.tv_feedback_case_comment, "field 'tvFeedBack'");
    view = finder.findRequiredView(source, R.id.tv_time_case_comment, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time_case_comment, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content_case_comment, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content_case_comment, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_feedbackcontent_case_comment, "field 'tvFeedbackComment'");
    target.tvFeedbackComment = finder.castView(view, R.id.tv_feedbackcontent_case_comment, "field 'tvFeedbackComment'");
  }

  /**
   * Nulls exactly the fields bind assigned; any listener set by CommentHolder on these views stays
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.tvName = null;
    target.tvFeedBack = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvFeedbackComment = null;
  }
}

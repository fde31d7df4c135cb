/*
 * Binds the five views of a comment row into a CommentHolder and clears them again. bind finds
 * each view by id in the source and casts it into the matching target field. unbind sets the same
 * five fields back to null.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityDetailAdapter$CommentHolder$$ViewBinder<T extends CommunityDetailAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks this id.
    // castView then turns the view into the field's type, here UserHeaderView.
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
  }

  /**
   * After this, every view field of the holder is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.tvName = null;
    target.tvFeedBack = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}

/*
 * Fills the single comment-count TextView field of a CommentNumItemHolder by looking it up by id
 * in the row view, and nulls it on unbind.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CommunityDetailAdapter$CommentNumItemHolder$$ViewBinder<T extends CommunityDetailAdapter.CommentNumItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
  }

  @Override public void unbind(T target) {
    target.tvCommentNum = null;
  }
}

/*
 * Connects the six view fields of UserCaseAdapter.UserCaseItemHolder to the views of a
 * user_case_item row, found by id in source when the holder calls ButterKnife.bind. The four typed
 * fields go through castView. layoutView and layoutComment are declared as plain View, so they
 * take the found view directly. A missing id makes findRequiredView fail with the quoted field
 * name.
 */
package com.melvodex.app.adapter.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class UserCaseAdapter$UserCaseItemHolder$$ViewBinder<T extends UserCaseAdapter.UserCaseItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_case_iv_item, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.user_case_iv_item, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.user_case_tv_title_item, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.user_case_tv_title_item, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_views_item, "field 'tvViews'");
    target.tvViews = finder.castView(view, R.id.tv_views_item, "field 'tvViews'");
    view = finder.findRequiredView(source, R.id.tv_comments_item, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comments_item, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
    target.layoutView = view;
    view = finder.findRequiredView(source, R.id.layout_comment_community, "field 'layoutComment'");
    target.layoutComment = view;
  }

  /**
   * Nulls every field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvViews = null;
    target.tvComment = null;
    target.layoutView = null;
    target.layoutComment = null;
  }
}

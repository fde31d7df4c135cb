/*
 * Connects the seven views of the post header row to a HeaderItemHolder: title, author name,
 * avatar, time, view count, comment count and tag. bind looks each one up by id in the source and
 * casts it into its field, and unbind nulls the same seven fields. The id strings name the fields,
 * so a failed lookup reports which field it was.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityDetailAdapter$HeaderItemHolder$$ViewBinder<T extends CommunityDetailAdapter.HeaderItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_community_deital, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_community_deital, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_name_community_detail, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name_community_detail, "field 'tvUserName'");
    // ivHeader is cast to UserHeaderView, so the view with this id in the header layout has to be
    // of that type or castView fails.
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_user_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_created, "field 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tv_created, "field 'tvCreated'");
    view = finder.findRequiredView(source, R.id.tv_views_item, "field 'tvViews'");
    target.tvViews = finder.castView(view, R.id.tv_views_item, "field 'tvViews'");
    view = finder.findRequiredView(source, R.id.tv_comments_item, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments_item, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  /**
   * Clears all seven fields that bind set, so any use of the holder's views before the next bind
   * meets null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvUserName = null;
    target.ivHeader = null;
    target.tvCreated = null;
    target.tvViews = null;
    target.tvComments = null;
    target.tvTag = null;
  }
}

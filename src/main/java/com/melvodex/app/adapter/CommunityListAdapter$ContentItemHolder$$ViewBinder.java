/*
 * Connects the eight views of one community list row to the fields of
 * CommunityListAdapter.ContentItemHolder through ButterKnife. bind finds each view by resource id
 * as required and casts it to its field's type, so a row layout missing any of these ids stops
 * binding with the quoted field name in the error. unbind clears the same eight fields.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityListAdapter$ContentItemHolder$$ViewBinder<T extends CommunityListAdapter.ContentItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text only names the field in the error message; the id alone decides which view
    // is found.
    view = finder.findRequiredView(source, R.id.iv_header_community, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header_community, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name_community, "field 'tvAutor'");
    target.tvAutor = finder.castView(view, R.id.tv_name_community, "field 'tvAutor'");
    view = finder.findRequiredView(source, R.id.tv_time_community, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time_community, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content_community, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content_community, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_tag_item, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag_item, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_views_item, "field 'tvViews'");
    target.tvViews = finder.castView(view, R.id.tv_views_item, "field 'tvViews'");
    view = finder.findRequiredView(source, R.id.tv_comments_item, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments_item, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.layout_picture, "field 'layoutPic'");
    target.layoutPic = finder.castView(view, R.id.layout_picture, "field 'layoutPic'");
  }

  /**
   * Dropping every reference lets the row's views be released; the fields stay null until bind
   * runs again on a fresh view.
   */
  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.tvAutor = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvViews = null;
    target.tvComments = null;
    target.layoutPic = null;
  }
}

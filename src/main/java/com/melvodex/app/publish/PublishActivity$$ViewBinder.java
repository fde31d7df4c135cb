/*
 * Connects a PublishActivity's layout to its view fields and click methods. bind looks up each id
 * in source through the Finder, casts the view to the field's type and, for clickable ids,
 * attaches a DebouncingOnClickListener that calls the matching activity method; unbind clears the
 * ten view fields again.
 */
package com.melvodex.app.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's findRequiredView throws when source lacks the id, and
   * the quoted description names the field or method in that error. target is final so the
   * anonymous listeners can call it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_publish, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.layout_publish, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.publishlayout, "field 'mPublishLayout'");
    target.mPublishLayout = finder.castView(view, R.id.publishlayout, "field 'mPublishLayout'");
    view = finder.findRequiredView(source, R.id.view_photo, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.view_photo, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.layout_selected_show, "field 'mLayoutSelected'");
    // No cast is needed here because mLayoutSelected is declared as a plain View.
    target.mLayoutSelected = view;
    view = finder.findRequiredView(source, R.id.tv_selecte_num, "field 'mTvSelectedNum' and method 'onSelectFinish'");
    target.mTvSelectedNum = finder.castView(view, R.id.tv_selecte_num, "field 'mTvSelectedNum'");
    // The debouncing listener ignores clicks that arrive before its re-enable, posted after each
    // handled click, has run, so a quick double tap confirms the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.richlayout, "field 'mRichLayout'");
    target.mRichLayout = finder.castView(view, R.id.richlayout, "field 'mRichLayout'");
    view = finder.findRequiredView(source, R.id.tv_tag_info, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag_info, "field 'mTvTag'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'mLayoutTag' and method 'onEditTag'");
    target.mLayoutTag = finder.castView(view, R.id.layout_tag, "field 'mLayoutTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditTag();
      }
    });
    // Both the tag row and the add-tag row open the same tag dialog through onEditTag.
    view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'mLayoutAddTag' and method 'onEditTag'");
    target.mLayoutAddTag = finder.castView(view, R.id.layout_add_tag, "field 'mLayoutAddTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditTag();
      }
    });
    view = finder.findRequiredView(source, R.id.title_et, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.title_et, "field 'mEtTitle'");
    // The three remaining ids are bound only for clicks, with no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.select_photo_iv, "method 'onSelectePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectePic();
      }
    });
    view = finder.findRequiredView(source, R.id.select_camera_iv, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selecte_cancle, "method 'onSelectedCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectedCancle();
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mPublishLayout = null;
    target.mGridView = null;
    target.mLayoutSelected = null;
    target.mTvSelectedNum = null;
    target.mRichLayout = null;
    target.mTvTag = null;
    target.mLayoutTag = null;
    target.mLayoutAddTag = null;
    target.mEtTitle = null;
  }
}

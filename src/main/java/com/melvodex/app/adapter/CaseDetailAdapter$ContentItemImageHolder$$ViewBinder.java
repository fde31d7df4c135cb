/*
 * Connects a CaseDetailAdapter.ContentItemImageHolder to its item layout. ButterKnife.bind on the
 * holder reaches bind, which finds each id under source and casts the view to the field's type.
 * unbind nulls the same four fields.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseDetailAdapter$ContentItemImageHolder$$ViewBinder<T extends CaseDetailAdapter.ContentItemImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the image item layout.
    view = finder.findRequiredView(source, R.id.iv_picture_case_detail, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_picture_case_detail, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.pic_tag_case_detail, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.pic_tag_case_detail, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.tv_tag_case_detail, "field 'tvSharingNum'");
    target.tvSharingNum = finder.castView(view, R.id.tv_tag_case_detail, "field 'tvSharingNum'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tagview, "field 'tagView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tagLayout = null;
    target.tvSharingNum = null;
    target.tagView = null;
  }
}

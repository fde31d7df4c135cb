/*
 * Connects the four views of a photo row to HuatiPhotoAdapter.PhotoItemHolder through ButterKnife,
 * finding each by id as required and casting it to its field's type; unbind sets the same fields
 * back to null.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.SquareImageView;
import com.melvodex.app.widget.huati.HuatiTextView;

public class HuatiPhotoAdapter$PhotoItemHolder$$ViewBinder<T extends HuatiPhotoAdapter.PhotoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
    // The tv_content_item view lands in mTvTitle; findRequiredView makes binding fail with the
    // quoted field name if an id is absent.
    view = finder.findRequiredView(source, R.id.tv_content_item, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_content_item, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_userheader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_userheader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.mTvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
  }
}

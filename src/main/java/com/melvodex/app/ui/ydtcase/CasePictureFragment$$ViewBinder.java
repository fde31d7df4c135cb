/*
 * Binds the fragment's three annotated view fields to views in its inflated layout and clears them
 * again. bind looks up each id as a required view, so a layout missing any of them fails right
 * away, and then casts it to the field's type.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.TouchImageView;
import com.melvodex.app.widget.progress.CircularProgressBar;
import com.melvodex.app.widget.tag.TagView;

public class CasePictureFragment$$ViewBinder<T extends com.melvodex.app.ui.ydtcase.CasePictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture_case_shoppinglist, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_picture_case_shoppinglist, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'mTagView'");
    target.mTagView = finder.castView(view, R.id.tagview, "field 'mTagView'");
    view = finder.findRequiredView(source, R.id.circleloading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.circleloading, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Setting these to null is why the fragment's later callbacks check mTagView and mImageView
    // for null once its view is gone.
    target.mImageView = null;
    target.mTagView = null;
    target.mProgressBar = null;
  }
}

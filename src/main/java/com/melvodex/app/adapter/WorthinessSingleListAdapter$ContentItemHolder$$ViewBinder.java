/*
 * Connects the six view fields of WorthinessSingleListAdapter.ContentItemHolder to the views of an
 * inflated row, and lets them go again. bind runs when the holder calls ButterKnife.bind in its
 * constructor. Each view is found by its resource id in source and cast to the field's declared
 * type, so the row layout must contain all six ids.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessSingleListAdapter$ContentItemHolder$$ViewBinder<T extends WorthinessSingleListAdapter.ContentItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only appear in the error that findRequiredView or castView raises when
   * an id is missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_userheader, "field 'ivAuthorPic'");
    target.ivAuthorPic = finder.castView(view, R.id.iv_userheader, "field 'ivAuthorPic'");
    view = finder.findRequiredView(source, R.id.tv_autor_item, "field 'tvAutor'");
    target.tvAutor = finder.castView(view, R.id.tv_autor_item, "field 'tvAutor'");
    view = finder.findRequiredView(source, R.id.numberview, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.numberview, "field 'numberView'");
  }

  /**
   * Nulls every field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivPic = null;
    target.tvDesc = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.numberView = null;
  }
}

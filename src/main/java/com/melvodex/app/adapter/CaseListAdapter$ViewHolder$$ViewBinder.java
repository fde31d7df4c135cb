/*
 * Connects each view field of a CaseListAdapter.ViewHolder to its widget inside an inflated case
 * row, and clears those fields again. bind runs once per holder and must come before the holder's
 * fields are read. unbind undoes it so the holder stops referring to the row's views.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.IndexNumberView;

public class CaseListAdapter$ViewHolder$$ViewBinder<T extends CaseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent, so a layout
   * without one of these six ids fails here. The quoted text names the field for that error.
   * castView then gives the view the field's declared type.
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
   * Nulls exactly the six fields that bind set; after this, reading any of them through the holder
   * yields null.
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

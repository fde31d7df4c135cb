/*
 * Binds the six view fields of WorthinessListAdapter.ContentItemHolder. bind finds each required
 * id in source, casts the view to the field's type and stores it on the target, and unbind sets
 * the same fields back to null.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessListAdapter$ContentItemHolder$$ViewBinder<T extends WorthinessListAdapter.ContentItemHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so the inflated
    // layout must contain all six ids.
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
    // numberView is cast to the custom IndexNumberView type that the holder declares.
    target.numberView = finder.castView(view, R.id.numberview, "field 'numberView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivPic = null;
    target.tvDesc = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.numberView = null;
  }
}

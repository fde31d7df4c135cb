/*
 * Binds the single ImageView field of an ImgItemHolder to its view by id and sets it back to null
 * on unbind.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CommunityDetailAdapter$ImgItemHolder$$ViewBinder<T extends CommunityDetailAdapter.ImgItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}

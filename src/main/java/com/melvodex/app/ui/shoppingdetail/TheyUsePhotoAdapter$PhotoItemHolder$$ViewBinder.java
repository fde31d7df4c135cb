/*
 * Fills the seven view fields of a TheyUsePhotoAdapter.PhotoItemHolder from its inflated layout
 * and clears them again. bind looks up each view by id under source, casts it to the field's type
 * and assigns it. unbind sets the same fields back to null. bind has to run before the holder's
 * fields are read, and the holder's constructor runs it through ButterKnife.bind.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiTextView;

public class TheyUsePhotoAdapter$PhotoItemHolder$$ViewBinder<T extends TheyUsePhotoAdapter.PhotoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail, with the quoted field name in the message, when the id
    // is absent from the layout or the view is not of the field's type. A layout change therefore
    // shows up here, at bind time.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_tag_photolist, "field 'tvSharingNum'");
    target.tvSharingNum = finder.castView(view, R.id.tv_tag_photolist, "field 'tvSharingNum'");
    view = finder.findRequiredView(source, R.id.pic_tag_photolish, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.pic_tag_photolish, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.tv_content_item, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_content_item, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_userheader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_userheader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.numberview, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.numberview, "field 'numberView'");
  }

  /**
   * After this every field is null, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvSharingNum = null;
    target.tagLayout = null;
    target.mTvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.numberView = null;
  }
}

/*
 * Fills the nine view fields of a TheyUsePhotoAdapter.PhotoItemLinearHolder from the linear row
 * layout and clears them again. bind finds each view by id under source, casts it to the field's
 * declared type and stores it. unbind nulls the same nine fields. The holder's constructor
 * triggers bind through ButterKnife.bind, so every field is set before the adapter binds data to
 * it.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiTextView;
import com.melvodex.app.widget.tag.TagView;

public class TheyUsePhotoAdapter$PhotoItemLinearHolder$$ViewBinder<T extends TheyUsePhotoAdapter.PhotoItemLinearHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvSubjuct uses tv_content_item, the same id the card binder maps to mTvTitle. The two
    // layouts also share iv_userheader, tv_name and numberview.
    view = finder.findRequiredView(source, R.id.tv_content_item, "field 'tvSubjuct'");
    target.tvSubjuct = finder.castView(view, R.id.tv_content_item, "field 'tvSubjuct'");
    view = finder.findRequiredView(source, R.id.iv_picture_case_detail, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_picture_case_detail, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.pic_tag_case_detail, "field 'layoutSharingTag'");
    target.layoutSharingTag = finder.castView(view, R.id.pic_tag_case_detail, "field 'layoutSharingTag'");
    view = finder.findRequiredView(source, R.id.tv_tag_case_detail, "field 'tvSharingNum'");
    target.tvSharingNum = finder.castView(view, R.id.tv_tag_case_detail, "field 'tvSharingNum'");
    view = finder.findRequiredView(source, R.id.iv_userheader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_userheader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.numberview, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.numberview, "field 'numberView'");
    // If the tagview id is missing, or the view has another type, findRequiredView or castView
    // fails and names the quoted field, before the adapter can call into tagView.
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tagview, "field 'tagView'");
  }

  @Override public void unbind(T target) {
    target.tvSubjuct = null;
    target.ivPic = null;
    target.layoutSharingTag = null;
    target.tvSharingNum = null;
    target.ivHeader = null;
    target.tvTime = null;
    target.tvName = null;
    target.numberView = null;
    target.tagView = null;
  }
}

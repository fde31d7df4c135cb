/*
 * Wires the seven views of a photo list item into the fields of a
 * PhotoListAdapter.PhotoItemHolder, and later releases them. The constructor looks up each view by
 * id in the inflated item and casts it to the field's type. It fails on a view that is missing or
 * has the wrong type. unbind nulls the same fields and drops the holder, so it can run only once
 * per binding.
 */
package com.melvodex.app.adapter.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiTextView;

public class PhotoListAdapter$PhotoItemHolder_ViewBinding implements Unbinder {
  private PhotoListAdapter.PhotoItemHolder target;

  @UiThread
  public PhotoListAdapter$PhotoItemHolder_ViewBinding(PhotoListAdapter.PhotoItemHolder target,
      View source) {
    this.target = target;

    // Each description string names the holder field and appears in the error raised when the id
    // is absent or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imageView'", SimpleDraweeView.class);
    target.tvSharingNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'tvSharingNum'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.pic_tag_photolish, "field 'tagLayout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_item, "field 'mTvTitle'", HuatiTextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivHeader'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IconNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListAdapter.PhotoItemHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding allows at most
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvSharingNum = null;
    target.tagLayout = null;
    target.mTvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.numberView = null;
  }
}

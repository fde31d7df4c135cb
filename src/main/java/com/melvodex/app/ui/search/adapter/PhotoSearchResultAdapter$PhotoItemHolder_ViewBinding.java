/*
 * Binds the views of one photo search result row into a PhotoItemHolder and releases them later.
 * The constructor looks up seven views in the row by id and stores each in the matching holder
 * field. unbind clears those same fields and drops the holder reference, so it can run only once
 * per binding.
 */
package com.melvodex.app.ui.search.adapter;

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

public class PhotoSearchResultAdapter$PhotoItemHolder_ViewBinding implements Unbinder {
  private PhotoSearchResultAdapter.PhotoItemHolder target;

  @UiThread
  public PhotoSearchResultAdapter$PhotoItemHolder_ViewBinding(
      PhotoSearchResultAdapter.PhotoItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the row has no view with that id or
    // the view has another type, so the layout given to the holder must contain all seven ids.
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
    PhotoSearchResultAdapter.PhotoItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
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

/*
 * Connects a PhotoItemHolder's seven view fields to the views inside one inflated photo card, and
 * later lets go of them. The constructor looks up each view by id with findRequiredViewAsType,
 * which fails at once if a view is missing or has the wrong type. This includes the app's own view
 * classes for the topic text, the avatar and the like counter. unbind first drops the held target,
 * so a second call throws IllegalStateException. It then nulls every field the constructor set, so
 * the holder no longer points at its views.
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

public class PhotoFavListAdapter$PhotoItemHolder_ViewBinding implements Unbinder {
  private PhotoFavListAdapter.PhotoItemHolder target;

  @UiThread
  public PhotoFavListAdapter$PhotoItemHolder_ViewBinding(PhotoFavListAdapter.PhotoItemHolder target,
      View source) {
    this.target = target;

    // Each string names the holder field, so a failed lookup can be traced back to the field that
    // needs it.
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
    PhotoFavListAdapter.PhotoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the state check above works on any later
    // call.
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

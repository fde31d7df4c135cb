/*
 * Wires a StorePhotoAdapter.PhotoItemLinearHolder to the views of one inflated photo row, and
 * later drops those references. The constructor looks up each id under the given source view,
 * checks its class and stores it in the matching holder field. unbind clears the same seven fields
 * and the stored target, so each binding can be unbound once.
 */
package com.melvodex.app.adapter;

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

public class StorePhotoAdapter$PhotoItemLinearHolder_ViewBinding implements Unbinder {
  private StorePhotoAdapter.PhotoItemLinearHolder target;

  @UiThread
  public StorePhotoAdapter$PhotoItemLinearHolder_ViewBinding(
      StorePhotoAdapter.PhotoItemLinearHolder target,
      View source
  ) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class, and the
    // quoted field name goes into that error message.
    target.tvSubjuct = Utils.findRequiredViewAsType(source, R.id.tv_content_item, "field 'tvSubjuct'", HuatiTextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_picture_case_detail, "field 'ivPic'", SimpleDraweeView.class);
    target.layoutSharingTag = Utils.findRequiredViewAsType(source, R.id.pic_tag_photolish, "field 'layoutSharingTag'", LinearLayout.class);
    target.tvSharingNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'tvSharingNum'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivHeader'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IconNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePhotoAdapter.PhotoItemLinearHolder target = this.target;
    // The target reference works as a one-shot flag: after the first unbind it is null, so a
    // second call fails here before touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjuct = null;
    target.ivPic = null;
    target.layoutSharingTag = null;
    target.tvSharingNum = null;
    target.ivHeader = null;
    target.tvName = null;
    target.numberView = null;
  }
}

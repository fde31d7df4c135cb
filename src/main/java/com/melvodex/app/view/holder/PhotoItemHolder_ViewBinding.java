/*
 * Looks up seven views inside a photo item's root view and stores them in the matching fields of a
 * PhotoItemHolder, and unbind clears them again. The constructor does every lookup at once, so the
 * holder's fields can be used only after it returns. unbind may run once per instance: a second
 * call finds target already null and throws.
 */
package com.melvodex.app.view.holder;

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

public class PhotoItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set in the constructor and cleared by unbind, so null
   * here means the bindings were already released.
   */
  private PhotoItemHolder target;

  @UiThread
  public PhotoItemHolder_ViewBinding(PhotoItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found there is not of the
    // requested class, and the message names the field. A layout missing any of these ids
    // therefore breaks construction.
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
    PhotoItemHolder target = this.target;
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

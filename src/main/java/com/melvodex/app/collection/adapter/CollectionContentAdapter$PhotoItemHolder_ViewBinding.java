/*
 * Implements ButterKnife's Unbinder for the ordinary photo row holder. The constructor looks up
 * seven required views in the inflated row by id and assigns them to the holder's fields. unbind
 * nulls the same seven fields so the holder no longer references the row's views. The target is
 * cleared before the fields, and that order makes a second unbind fail the check instead of
 * running twice.
 */
package com.melvodex.app.collection.adapter;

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

public class CollectionContentAdapter$PhotoItemHolder_ViewBinding implements Unbinder {
  private CollectionContentAdapter.PhotoItemHolder target;

  @UiThread
  public CollectionContentAdapter$PhotoItemHolder_ViewBinding(CollectionContentAdapter.PhotoItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing from the
    // layout or the view has another class, so the layout must supply all seven ids with these
    // types.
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
    CollectionContentAdapter.PhotoItemHolder target = this.target;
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

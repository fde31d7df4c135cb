/*
 * Connects the image row holder to its SimpleDraweeView (id iv_img), which the adapter later sizes
 * and loads for each item; unbind releases that reference and the target.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class WorthinessDetailAdapter$ImgItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.ImgItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$ImgItemHolder_ViewBinding(WorthinessDetailAdapter.ImgItemHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.ImgItemHolder target = this.target;
    // Nulling target before clearing ivImg makes a repeated unbind throw instead of clearing an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}

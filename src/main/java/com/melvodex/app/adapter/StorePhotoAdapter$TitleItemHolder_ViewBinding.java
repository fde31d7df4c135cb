/*
 * Binds the single title TextView of a StorePhotoAdapter.TitleItemHolder from its inflated layout
 * and clears it again on unbind, which fails if called a second time.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class StorePhotoAdapter$TitleItemHolder_ViewBinding implements Unbinder {
  private StorePhotoAdapter.TitleItemHolder target;

  @UiThread
  public StorePhotoAdapter$TitleItemHolder_ViewBinding(
      StorePhotoAdapter.TitleItemHolder target,
      View source
  ) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePhotoAdapter.TitleItemHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}

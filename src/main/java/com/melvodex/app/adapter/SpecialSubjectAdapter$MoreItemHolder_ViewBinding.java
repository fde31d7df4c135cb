/*
 * Binds the picture and title views of SpecialSubjectAdapter.MoreItemHolder, which createMoreItem
 * fills for related-subject rows, and nulls them on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SpecialSubjectAdapter$MoreItemHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.MoreItemHolder target;

  @UiThread
  public SpecialSubjectAdapter$MoreItemHolder_ViewBinding(SpecialSubjectAdapter.MoreItemHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, and its message
    // names the field given here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_more_subject_pic, "field 'imageView'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.MoreItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference lets the holder be collected even if this binder is kept.
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
  }
}

/*
 * Binds the main and sub title TextViews of SpecialSubjectAdapter.TextViewHolder, which
 * createTextItem shows, hides or fills with linked text, and clears them on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SpecialSubjectAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.TextViewHolder target;

  @UiThread
  public SpecialSubjectAdapter$TextViewHolder_ViewBinding(SpecialSubjectAdapter.TextViewHolder target, View source) {
    this.target = target;

    // Either id missing from source throws IllegalStateException naming the field.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.tvMainTitle = null;
    target.tvSubTitle = null;
  }
}

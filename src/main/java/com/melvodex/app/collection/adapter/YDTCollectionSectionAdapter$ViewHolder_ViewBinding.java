/*
 * Wires a section row's two TextViews into a YDTCollectionSectionAdapter.ViewHolder by resource
 * id, and clears them again later. The constructor fills the holder's fields from the row view.
 * unbind releases them once, and a second call fails.
 */
package com.melvodex.app.collection.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class YDTCollectionSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YDTCollectionSectionAdapter.ViewHolder target;

  @UiThread
  public YDTCollectionSectionAdapter$ViewHolder_ViewBinding(YDTCollectionSectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_section_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTCollectionSectionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}

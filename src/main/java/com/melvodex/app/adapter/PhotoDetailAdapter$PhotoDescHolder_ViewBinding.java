/*
 * Wires PhotoDetailAdapter.PhotoDescHolder to its row with Butter Knife: the constructor stores
 * the row's tv_content on the holder, and unbind clears it and works only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.widget.PhotoDetailDescTextView;
import com.melvodex.app.R;

public class PhotoDetailAdapter$PhotoDescHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.PhotoDescHolder target;

  @UiThread
  public PhotoDetailAdapter$PhotoDescHolder_ViewBinding(PhotoDetailAdapter.PhotoDescHolder target, View source) {
    this.target = target;

    // Throws when tv_content is missing from source or is not a PhotoDetailDescTextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", PhotoDetailDescTextView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailAdapter.PhotoDescHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target now null, a later unbind throws above.
    this.target = null;

    target.tvContent = null;
  }
}

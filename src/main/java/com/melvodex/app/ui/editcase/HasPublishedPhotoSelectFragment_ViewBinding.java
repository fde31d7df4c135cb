/*
 * Binds the fragment's lv_album view into its mRecyclerView field and nulls the field again on
 * unbind; a second unbind throws because the target has already been cleared.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class HasPublishedPhotoSelectFragment_ViewBinding implements Unbinder {
  private HasPublishedPhotoSelectFragment target;

  @UiThread
  public HasPublishedPhotoSelectFragment_ViewBinding(HasPublishedPhotoSelectFragment target,
      View source) {
    this.target = target;

    // Throws if lv_album is missing from the source view or is not an ObservableRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasPublishedPhotoSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

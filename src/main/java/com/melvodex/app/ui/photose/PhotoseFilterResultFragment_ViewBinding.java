/*
 * Adds two views of PhotoseFilterResultFragment to the base filter-fragment binding. The super
 * constructor binds the base fields first. unbind clears this class's two fields and then calls
 * the base unbind.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.FilterTagViewContainer;

public class PhotoseFilterResultFragment_ViewBinding extends BasePhotoFilterFragment_ViewBinding {
  private PhotoseFilterResultFragment target;

  @UiThread
  public PhotoseFilterResultFragment_ViewBinding(PhotoseFilterResultFragment target, View source) {
    super(target, source);

    // A typed reference of this class's own; the guard in unbind depends on it.
    this.target = target;

    target.mCurrentFilterContainer = Utils.findRequiredViewAsType(source, R.id.current_filter_container, "field 'mCurrentFilterContainer'", FilterTagViewContainer.class);
    target.mCurrentFilterSv = Utils.findRequiredView(source, R.id.current_filter_sv, "field 'mCurrentFilterSv'");
  }

  @Override
  public void unbind() {
    PhotoseFilterResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentFilterContainer = null;
    target.mCurrentFilterSv = null;

    // Called last, so the base fields are cleared after this class's fields.
    super.unbind();
  }
}

/*
 * Extends the base fragment's binding with one more LinearLayout lookup. The base binding runs
 * first on construction and last on unbind.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class StorePhotoFragment_ViewBinding extends UserBaseFragment_ViewBinding {
  private StorePhotoFragment target;

  @UiThread
  public StorePhotoFragment_ViewBinding(StorePhotoFragment target, View source) {
    super(target, source);

    this.target = target;
    target.mStateViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_stateview_container, "field 'mStateViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StorePhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This level's target is cleared before its field and before super.unbind, so a repeated call
    // throws here before the base binding is touched.
    this.target = null;

    target.mStateViewContainer = null;

    super.unbind();
  }
}

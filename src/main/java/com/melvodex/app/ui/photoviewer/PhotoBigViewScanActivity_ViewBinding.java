// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.photoviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the pager field of PhotoBigViewScanActivity from its layout and empties it on unbind.
 */
public class PhotoBigViewScanActivity_ViewBinding implements Unbinder {
  private PhotoBigViewScanActivity target;

  @UiThread
  public PhotoBigViewScanActivity_ViewBinding(PhotoBigViewScanActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBigViewScanActivity_ViewBinding(PhotoBigViewScanActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.viewpager or that view is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBigViewScanActivity target = this.target;
    // A second unbind throws, since the target was already dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

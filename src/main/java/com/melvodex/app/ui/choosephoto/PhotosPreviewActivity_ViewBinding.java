/*
 * Butter Knife binding for PhotosPreviewActivity: the constructor looks up the pager and the count
 * label in the given root view, assigns them into the activity's fields and routes clicks on the
 * label to onFinishSelected. unbind reverses all of it.
 */
package com.melvodex.app.ui.choosephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotosPreviewActivity_ViewBinding implements Unbinder {
  private PhotosPreviewActivity target;

  private View tvCurrentSelNumView;

  @UiThread
  public PhotosPreviewActivity_ViewBinding(PhotosPreviewActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosPreviewActivity_ViewBinding(final PhotosPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_current_sel_num, "field 'mTvCurrent' and method 'onFinishSelected'");
    target.mTvCurrent = Utils.castView(view, R.id.tv_current_sel_num, "field 'mTvCurrent'", TextView.class);
    tvCurrentSelNumView = view;
    // Debouncing drops rapid repeated taps, so a burst of taps triggers one finish or upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosPreviewActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvCurrent = null;

    tvCurrentSelNumView.setOnClickListener(null);
    tvCurrentSelNumView = null;
  }
}

/*
 * Binds PhotoPreviewActivity's preview ImageView and background view by id, and routes taps on the
 * background to onExit. The one-argument constructor searches the activity's decor view. unbind
 * nulls both fields, removes the click listener, and throws if it is called a second time.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View viewbg;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewbg, "field 'mView' and method 'onExit'");
    target.mView = view;
    // Kept separately so unbind can still remove the listener after target.mView has been nulled.
    viewbg = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so rapid taps
    // do not start the exit animation several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mView = null;

    viewbg.setOnClickListener(null);
    viewbg = null;
  }
}

/*
 * Binds PhotoSlideActivity's photo view, loading spinner and ask-tag view, and makes a tap on the
 * photo view call onExit. The photo view is kept in a field so unbind can remove its listener
 * after clearing the activity's three fields. A second unbind throws.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.photo.PhotoView;
import com.melvodex.app.widget.progress.CircularProgressBar;
import com.melvodex.app.widget.tag.AskTagView;

public class PhotoSlideActivity_ViewBinding implements Unbinder {
  private PhotoSlideActivity target;

  /**
   * The photo view, held only so its listener can be detached.
   */
  private View view2131297076;

  @UiThread
  public PhotoSlideActivity_ViewBinding(PhotoSlideActivity target) {
    // The decor view is the search root, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSlideActivity_ViewBinding(final PhotoSlideActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the click handler, so a missing photoview fails for
    // both.
    view = Utils.findRequiredView(source, R.id.photoview, "field 'mImageView' and method 'onExit'");
    target.mImageView = Utils.castView(view, R.id.photoview, "field 'mImageView'", PhotoView.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExit();
      }
    });
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.circleloading, "field 'mLoadingPb'", CircularProgressBar.class);
    target.mAskTagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'mAskTagView'", AskTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSlideActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLoadingPb = null;
    target.mAskTagView = null;

    view2131297076.setOnClickListener(null);
    view2131297076 = null;
  }
}

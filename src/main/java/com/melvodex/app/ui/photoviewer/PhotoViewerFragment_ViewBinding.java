/*
 * Wires the fragment's views with ButterKnife: the photo view and progress bar are looked up in
 * the given root view and stored in the fragment's fields. Clicks on the photo view are forwarded
 * to onClickExit. unbind clears the fields and the listener and can be called once per binding.
 */
package com.melvodex.app.ui.photoviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.photo.PhotoView;
import com.melvodex.app.widget.progress.CircularProgressBar;

public class PhotoViewerFragment_ViewBinding implements Unbinder {
  private PhotoViewerFragment target;

  private View viewExit;

  @UiThread
  public PhotoViewerFragment_ViewBinding(final PhotoViewerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.photoview, "field 'mPhotoView' and method 'onClickExit'");
    target.mPhotoView = Utils.castView(view, R.id.photoview, "field 'mPhotoView'", PhotoView.class);
    viewExit = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.circleloading, "field 'mProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewerFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mProgressBar = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}

/*
 * Binds a LoadMoreRefreshHolder's footer title and loading circle from its view, and clears both
 * on unbind.
 */
package com.melvodex.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.progress.CircularProgressBar;

public class LoadMoreRefreshHolder_ViewBinding implements Unbinder {
  private LoadMoreRefreshHolder target;

  @UiThread
  public LoadMoreRefreshHolder_ViewBinding(LoadMoreRefreshHolder target, View source) {
    this.target = target;

    // Uses the footer ids; a missing view or wrong view type makes findRequiredViewAsType throw
    // and name the field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_footer_title, "field 'textView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circleloading, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreRefreshHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.textView = null;
    target.progressBar = null;
  }
}

/*
 * Binds the tv_ok text view of a RecordingActivity to its mTvOk field and nulls it again on
 * unbind.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class RecordingActivity_ViewBinding implements Unbinder {
  private RecordingActivity target;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, which
    // holds the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target, View source) {
    this.target = target;

    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is nulled, a second unbind throws at the check above.
    this.target = null;

    target.mTvOk = null;
  }
}

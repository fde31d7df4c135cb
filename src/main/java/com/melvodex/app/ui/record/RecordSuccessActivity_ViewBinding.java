/*
 * Connects RecordSuccessActivity to its views: it looks up the background image view and hooks the
 * finish button to doFinihs. The binding keeps the target and the clicked view until unbind clears
 * both. Unbind may run once; a second call throws.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class RecordSuccessActivity_ViewBinding implements Unbinder {
  private RecordSuccessActivity target;

  /**
   * Holds the finish button so unbind can remove its click listener.
   */
  private View view2131297453;

  /**
   * Uses the window's decor view as the root to search for the bound views.
   */
  @UiThread
  public RecordSuccessActivity_ViewBinding(RecordSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSuccessActivity_ViewBinding(final RecordSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_bg is missing or not a SimpleDraweeView, so layout mismatches fail at bind
    // time.
    target.mIvBackgroud = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBackgroud'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doFinihs'");
    view2131297453 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so doFinihs
    // is not triggered twice by one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFinihs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSuccessActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackgroud = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
  }
}

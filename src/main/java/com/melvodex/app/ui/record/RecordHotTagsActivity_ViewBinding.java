/*
 * Connects the tag screen's OK button and grid to its fields, sending OK taps to onOkClick through
 * a debouncing listener. unbind clears those fields and the click listener. A second unbind throws
 * because the target has already been cleared.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class RecordHotTagsActivity_ViewBinding implements Unbinder {
  private RecordHotTagsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the OK button.
   */
  private View view2131297517;

  @UiThread
  public RecordHotTagsActivity_ViewBinding(RecordHotTagsActivity target) {
    // Uses the window's decor view as the root to search for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordHotTagsActivity_ViewBinding(final RecordHotTagsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onOkClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    view2131297517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHotTagsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOk = null;
    target.mRecyclerView = null;

    view2131297517.setOnClickListener(null);
    view2131297517 = null;
  }
}

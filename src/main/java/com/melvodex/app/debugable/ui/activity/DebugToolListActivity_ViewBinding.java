// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.debugable.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets DebugToolListActivity's mRecyclerView to the view with id recyclerview, and clears it again
 * in unbind.
 */
public class DebugToolListActivity_ViewBinding implements Unbinder {
  private DebugToolListActivity target;

  @UiThread
  public DebugToolListActivity_ViewBinding(DebugToolListActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set when
    // this runs, or the required view is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugToolListActivity_ViewBinding(DebugToolListActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugToolListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.usercenter.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Looks up both views in the fragment's view; a missing id, or a view of another type, makes
   * Butter Knife throw, and the message names the field.
   */
  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_history, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_history, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the fragment's view fields so they no longer point at a destroyed view; target is
   * nulled first, so a second call throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.usercenter;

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

/**
 * Gives BaseMessageFragment its list and its pull-to-refresh layout from the fragment's view, and
 * empties both on unbind.
 */
public class BaseMessageFragment_ViewBinding implements Unbinder {
  private BaseMessageFragment target;

  @UiThread
  public BaseMessageFragment_ViewBinding(BaseMessageFragment target, View source) {
    this.target = target;

    // The ids here are lower-case recyclerview and refreshlayout; a missing id or a view of the
    // wrong class throws, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessageFragment target = this.target;
    // Target is dropped before the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

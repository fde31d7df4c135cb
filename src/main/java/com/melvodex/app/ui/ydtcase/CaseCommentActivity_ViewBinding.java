// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.ydtcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CaseCommentActivity_ViewBinding implements Unbinder {
  private CaseCommentActivity target;

  /**
   * The add-comment view, kept so that unbind can remove its click listener.
   */
  private View view2131296562;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  @UiThread
  public CaseCommentActivity_ViewBinding(CaseCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has another type, and the message
   * names the field or method.
   */
  @UiThread
  public CaseCommentActivity_ViewBinding(final CaseCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.case_comment_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_case_comment, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_comment, "method 'onCommentClick'");
    view2131296562 = view;
    // The debouncing listener filters rapid repeated taps before it calls onCommentClick on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  /**
   * Nulls the view fields and removes the click listener, so the views no longer refer to the
   * activity; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CaseCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}

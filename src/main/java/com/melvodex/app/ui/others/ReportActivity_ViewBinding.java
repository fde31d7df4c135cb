/*
 * Looks up the report screen's views by id, assigns them to the activity's fields and routes taps
 * on the commit button to `onCommitClick`. It keeps the target activity and the button so that
 * `unbind` can null those fields, detach the click listener and refuse a second call. Each lookup
 * goes through Butterknife's required-view helpers, which throw when the view is absent.
 */
package com.melvodex.app.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.ReportReasonGroup;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept only so that `unbind` can detach the listener it set.
   */
  private View commitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches the whole window through its decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mTvReportTitle'", TextView.class);
    target.mEtOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'mEtOtherReason'", EditText.class);
    target.mReasonGroup = Utils.findRequiredViewAsType(source, R.id.reasongroup, "field 'mReasonGroup'", ReportReasonGroup.class);
    target.mLineOther = Utils.findRequiredView(source, R.id.line_other, "field 'mLineOther'");
    view = Utils.findRequiredView(source, R.id.tv_commit_reason, "method 'onCommitClick'");
    commitView = view;
    // The debouncing listener drops taps that come in quick succession, which limits repeated
    // report submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing `target` first makes a second unbind throw instead of acting on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportTitle = null;
    target.mEtOtherReason = null;
    target.mReasonGroup = null;
    target.mLineOther = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}

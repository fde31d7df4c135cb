// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for CommentHolder: ivHeader, a UserHeaderView, and four TextViews are
 * fetched from source by id and cleared again by unbind.
 */
public class NewCaseDetailAdapter$CommentHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.CommentHolder target;

  @UiThread
  public NewCaseDetailAdapter$CommentHolder_ViewBinding(NewCaseDetailAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting its field description when the id is
    // missing from source or the view found is not the requested class, so the row layout must
    // provide all five ids.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header_case_comment, "field 'ivHeader'", UserHeaderView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_case_comment, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_case_comment, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_case_comment, "field 'tvTime'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback_case_comment, "field 'tvFeedBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.CommentHolder target = this.target;
    // target doubles as the bound flag: once it is nulled, a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvFeedBack = null;
  }
}

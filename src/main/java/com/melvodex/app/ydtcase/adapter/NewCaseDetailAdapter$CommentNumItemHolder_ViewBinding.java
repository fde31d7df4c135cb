// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for CommentNumItemHolder: the TextView at R.id.tv_comment_num becomes
 * tvCommentNum.
 */
public class NewCaseDetailAdapter$CommentNumItemHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.CommentNumItemHolder target;

  @UiThread
  public NewCaseDetailAdapter$CommentNumItemHolder_ViewBinding(NewCaseDetailAdapter.CommentNumItemHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws IllegalStateException naming
    // 'tvCommentNum'.
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.CommentNumItemHolder target = this.target;
    // A second unbind on the same binding throws. The field is cleared on the next line, before
    // the holder's view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentNum = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.adapter;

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
 * Binds CategoryHolder.tvTitle to its row view; ButterKnife.bind(this, itemView) in the holder's
 * constructor creates this class from the holder's class name.
 */
public class FollowManageAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private FollowManageAdapter.CategoryHolder target;

  /**
   * Marked for the main thread, where RecyclerView builds its holders.
   */
  @UiThread
  public FollowManageAdapter$CategoryHolder_ViewBinding(FollowManageAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row lacks tv_title_name or it is not a TextView; the quoted field
    // name goes into that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    FollowManageAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above instead of running again.
    this.target = null;

    target.tvTitle = null;
  }
}

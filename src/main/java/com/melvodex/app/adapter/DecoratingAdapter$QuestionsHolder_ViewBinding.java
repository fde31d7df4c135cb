// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.adapter;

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
 * Fills QuestionsHolder's four view fields from the holder's item view, and empties them again on
 * unbind.
 */
public class DecoratingAdapter$QuestionsHolder_ViewBinding implements Unbinder {
  private DecoratingAdapter.QuestionsHolder target;

  @UiThread
  public DecoratingAdapter$QuestionsHolder_ViewBinding(DecoratingAdapter.QuestionsHolder target,
      View source) {
    this.target = target;

    // Only rvTopics is cast to a type; the other three stay plain Views. A missing id fails here
    // with the quoted field name.
    target.rvTopics = Utils.findRequiredViewAsType(source, R.id.rv_ydtcollection_togeter, "field 'rvTopics'", RecyclerView.class);
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
    target.lyTopbar = Utils.findRequiredView(source, R.id.ly_topbar, "field 'lyTopbar'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DecoratingAdapter.QuestionsHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopics = null;
    target.viewSeeMore = null;
    target.lyTopbar = null;
    target.viewLine = null;
  }
}

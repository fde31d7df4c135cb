/*
 * Binds FollowManageActivity's views by id, attaches the save button's click handler, and clears
 * them again on unbind. The constructors look up the list and the save text view in a given root
 * view, defaulting to the window's decor view, and route clicks on the save view to the activity's
 * submit. unbind releases the activity, its two view fields and the listener.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class FollowManageActivity_ViewBinding implements Unbinder {
  private FollowManageActivity target;

  private View tvTagSaveView;

  @UiThread
  public FollowManageActivity_ViewBinding(FollowManageActivity target) {
    // With no root given, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowManageActivity_ViewBinding(final FollowManageActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_save, "field 'tvTag_save' and method 'submit'");
    target.tvTag_save = Utils.castView(view, R.id.tv_tag_save, "field 'tvTag_save'", TextView.class);
    tvTagSaveView = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so one tap
    // cannot start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowManageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTag_save = null;

    // Removing the listener drops its reference to the activity.
    tvTagSaveView.setOnClickListener(null);
    tvTagSaveView = null;
  }
}

/*
 * Binds the activity's view fields and click handlers to views found under a root view, and unbind
 * undoes this. The one-argument constructor uses the window's decor view as the root. Each
 * clickable view gets a debouncing listener that forwards to save, close or
 * chooseDecoratingStatus, and the view is kept in a field so unbind can detach its listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.melvodex.app.module.guider.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserDecoratingStatusActivity_ViewBinding implements Unbinder {
  private UserDecoratingStatusActivity target;

  private View view2131297579;

  private View view2131297517;

  private View view2131297423;

  private View view2131297422;

  private View view2131297420;

  private View view2131297421;

  @UiThread
  public UserDecoratingStatusActivity_ViewBinding(UserDecoratingStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDecoratingStatusActivity_ViewBinding(final UserDecoratingStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field or method in the message.
    target.fl_container = Utils.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'save'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view2131297517 = view;
    // Butterknife's debouncing listener drops repeat clicks that arrive before the current one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'close'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tv_tip_msg = Utils.findRequiredViewAsType(source, R.id.tv_tip_msg, "field 'tv_tip_msg'", TextView.class);
    // The four option views are not stored on the target; all of them share
    // chooseDecoratingStatus, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_decoration_before, "method 'chooseDecoratingStatus'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDecoratingStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_decoration_ing, "method 'chooseDecoratingStatus'");
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDecoratingStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_decoration_after, "method 'chooseDecoratingStatus'");
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDecoratingStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_decoration_no, "method 'chooseDecoratingStatus'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDecoratingStatus(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDecoratingStatusActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references between the views and the activity
    // in both directions.
    target.fl_container = null;
    target.tv_ok = null;
    target.tv_skip = null;
    target.tv_tip_msg = null;

    view2131297517.setOnClickListener(null);
    view2131297517 = null;
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
  }
}

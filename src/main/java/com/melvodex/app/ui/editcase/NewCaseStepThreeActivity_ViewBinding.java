/*
 * Binds a NewCaseStepThreeActivity to views found under a root view. It fills five view fields and
 * wires five clickable views to the activity's handler methods through debouncing listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind may be called once;
 * it nulls the fields and detaches each listener through the view references this class keeps.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class NewCaseStepThreeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which makes a repeat call throw.
   */
  private NewCaseStepThreeActivity target;

  private View view2131755381;

  private View view2131755382;

  private View view2131755383;

  private View view2131755385;

  private View view2131755386;

  @UiThread
  public NewCaseStepThreeActivity_ViewBinding(NewCaseStepThreeActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCaseStepThreeActivity_ViewBinding(final NewCaseStepThreeActivity target, View source) {
    this.target = target;

    View view;
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", LinearLayout.class);
    target.mMenuSortContainer = Utils.findRequiredViewAsType(source, R.id.menu_sort_container, "field 'mMenuSortContainer'", LinearLayout.class);
    target.mSaveContainer = Utils.findRequiredViewAsType(source, R.id.save_container, "field 'mSaveContainer'", LinearLayout.class);
    // mRootView is bound as a plain View with no cast, so any view type with the id ll_root is
    // accepted.
    target.mRootView = Utils.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    // Clickable views with no matching field are held only in the viewNNN fields, which unbind
    // needs in order to remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onPreviewClick'");
    view2131755381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
    view2131755382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_sort, "method 'onSortFinish'");
    view2131755383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveChangeClick'");
    view2131755385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onCancleChangeClick'");
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseStepThreeActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuContainer = null;
    target.mMenuSortContainer = null;
    target.mSaveContainer = null;
    target.mRootView = null;
    target.mTvOk = null;

    // Listeners are removed because each one holds the activity through its captured target.
    // Dropping the view references afterwards releases the views from this object too.
    view2131755381.setOnClickListener(null);
    view2131755381 = null;
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
    view2131755383.setOnClickListener(null);
    view2131755383 = null;
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755386.setOnClickListener(null);
    view2131755386 = null;
  }
}

/*
 * Connects an AddSpaceDesActivity to its views. The constructor looks up each required view in the
 * source view, stores it in the activity's fields, and attaches debouncing click listeners that
 * forward taps to the activity's handler methods. The binding keeps its own references to the four
 * clickable views so unbind can later detach their listeners. unbind may run only once: the first
 * call nulls the target, so a second call throws.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AddSpaceDesActivity_ViewBinding implements Unbinder {
  private AddSpaceDesActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored in the
   * activity's mAskedContainer.
   */
  private View askContainerView;

  private View editNameView;

  private View refreshQuestionView;

  private View closeQuestionView;

  @UiThread
  public AddSpaceDesActivity_ViewBinding(AddSpaceDesActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpaceDesActivity_ViewBinding(final AddSpaceDesActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is missing from the view tree, and the
    // description string goes into that error, so every id listed here must exist in the inflated
    // layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_info, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ask_container, "field 'mAskedContainer' and method 'onAskQuestionClick'");
    target.mAskedContainer = view;
    askContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskQuestionClick();
      }
    });
    target.mTvQuest = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edite_name, "field 'mIvEditName' and method 'onEditNameClick'");
    // castView checks the edit-name view against ImageView, so that id must refer to an ImageView
    // in the layout.
    target.mIvEditName = Utils.castView(view, R.id.edite_name, "field 'mIvEditName'", ImageView.class);
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNameClick();
      }
    });
    // The refresh and close icons only get click handlers; the activity holds no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.iv_refresh_question, "method 'onRefreshQuestionClick'");
    refreshQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_question, "method 'onCloseQuestClick'");
    closeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseQuestClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpaceDesActivity target = this.target;
    // The target is nulled right after this check, so any later call to unbind hits it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAskedContainer = null;
    target.mTvQuest = null;
    target.mIvEditName = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    askContainerView.setOnClickListener(null);
    askContainerView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    refreshQuestionView.setOnClickListener(null);
    refreshQuestionView = null;
    closeQuestionView.setOnClickListener(null);
    closeQuestionView = null;
  }
}

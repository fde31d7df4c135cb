/*
 * Binds the settings screen's views to a SettingActivity: one TextView field is injected and ten
 * layout rows are wired so each click calls a matching activity method. Construction finds every
 * view under a root, throwing if any required id is absent, and keeps each clickable row in a
 * field of this binder. unbind() reverses this once: it clears the activity's field and detaches
 * every listener, and a second call throws.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() uses null as the marker that bindings were already
   * cleared.
   */
  private SettingActivity target;

  /**
   * Each row view is kept only so unbind() can remove the listener that was set on it.
   */
  private View feedbackView;

  private View editUserInfoView;

  private View pushSettingView;

  private View shareAppView;

  private View ratingView;

  private View checkUpdateView;

  private View aboutUsView;

  private View xieYiView;

  private View clearCacheView;

  private View loginStatusView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: throws if the id is missing under source or the view is not a TextView, so
    // a layout change fails here rather than later.
    target.mTvLoginStatus = Utils.findRequiredViewAsType(source, R.id.tv_logout_setting, "field 'mTvLoginStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    // The debouncing listener drops a click that follows another before the main looper re-enables
    // clicks, so a double tap calls onFeedbackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind() must detach it for the
        // activity to be collectable.
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edit_useinfo, "method 'onEditUserInfoClick'");
    editUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_push_setting, "method 'onPushSettingClick'");
    pushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_app, "method 'onShareAppClick'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rating_setting, "method 'onRatingClick'");
    ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_update_setting, "method 'onCheckUpdateClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aboutus_setting, "method 'onAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_xieyi_settting, "method 'onXieYiClick'");
    xieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXieYiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClearCacheClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    // The logout row wires a click only, while the TextView inside it was bound separately as
    // mTvLoginStatus.
    view = Utils.findRequiredView(source, R.id.ll_logout_setting, "method 'onLoginStatusClick'");
    loginStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginStatusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so target can be nulled first and still used for clearing its field below.
    SettingActivity target = this.target;
    // Makes unbind() one-shot; calling it twice is a programming error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginStatus = null;

    // Removing listeners breaks the path from each view back to the activity through the captured
    // target.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    editUserInfoView.setOnClickListener(null);
    editUserInfoView = null;
    pushSettingView.setOnClickListener(null);
    pushSettingView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    ratingView.setOnClickListener(null);
    ratingView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    xieYiView.setOnClickListener(null);
    xieYiView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    loginStatusView.setOnClickListener(null);
    loginStatusView = null;
  }
}

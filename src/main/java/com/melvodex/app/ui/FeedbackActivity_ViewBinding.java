/*
 * Wires FeedbackActivity's two edit texts and its OK button when constructed, and undoes that in
 * unbind. The one-argument constructor binds against the activity window's decor view. The button
 * is kept in a field so unbind can detach its click listener.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held only so unbind can remove the click listener from the OK button.
   */
  private View view2131296340;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the view
    // has another type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);

    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onCommitClick'");
    view2131296340 = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks, so a quick double tap calls
    // onCommitClick once.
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
    FeedbackActivity target = this.target;
    // unbind works once: target is null after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtContact = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}

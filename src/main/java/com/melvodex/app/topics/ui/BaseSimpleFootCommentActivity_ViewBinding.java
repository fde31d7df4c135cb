/*
 * Connects BaseSimpleFootCommentActivity to its layout: the constructor looks up tv_hint and
 * iv_send, stores tv_hint in mTvWillInput and routes their clicks to onWillInput and send. unbind
 * undoes all of this. The two views are kept in fields only so unbind can detach their listeners.
 */
package com.melvodex.app.topics.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BaseSimpleFootCommentActivity_ViewBinding implements Unbinder {
  private BaseSimpleFootCommentActivity target;

  private View tvHintView;

  private View ivSendView;

  @UiThread
  public BaseSimpleFootCommentActivity_ViewBinding(BaseSimpleFootCommentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSimpleFootCommentActivity_ViewBinding(final BaseSimpleFootCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvWillInput' and method 'onWillInput'");
    target.mTvWillInput = Utils.castView(view, R.id.tv_hint, "field 'mTvWillInput'", TextView.class);
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWillInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'send'");
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimpleFootCommentActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWillInput = null;

    tvHintView.setOnClickListener(null);
    tvHintView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}

/*
 * Binds QQQunActivity's four text views and gives each of four row layouts a debounced listener
 * that passes the clicked view to the activity's single onClick. The row views are kept in fields
 * only so unbind can remove their listeners; the text views are just set to null. The one-argument
 * constructor uses the activity window's decor view as the source.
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

public class QQQunActivity_ViewBinding implements Unbinder {
  private QQQunActivity target;

  /**
   * These four fields hold rows 1 to 4 in order and are used only in unbind.
   */
  private View view2131296824;

  private View view2131296825;

  private View view2131296826;

  private View view2131296827;

  @UiThread
  public QQQunActivity_ViewBinding(QQQunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQQunActivity_ViewBinding(final QQQunActivity target, View source) {
    this.target = target;

    View view;

    // init writes into these fields, so they must be assigned before the activity calls init.
    target.mTvQQOne = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq1, "field 'mTvQQOne'", TextView.class);
    target.mTvQQTwo = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq2, "field 'mTvQQTwo'", TextView.class);
    target.mTvQQThree = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq3, "field 'mTvQQThree'", TextView.class);
    target.mTvQQFour = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq4, "field 'mTvQQFour'", TextView.class);

    // A missing row id makes this lookup throw, and binding stops.
    view = Utils.findRequiredView(source, R.id.layout_contact_qq1, "method 'onClick'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row p0 is passed through, and the activity switches on its id to pick the
        // number.
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_contact_qq2, "method 'onClick'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_contact_qq3, "method 'onClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_contact_qq4, "method 'onClick'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QQQunActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQQOne = null;
    target.mTvQQTwo = null;
    target.mTvQQThree = null;
    target.mTvQQFour = null;

    // Removing each listener drops the anonymous class's reference to the activity, which it holds
    // through the captured target.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}

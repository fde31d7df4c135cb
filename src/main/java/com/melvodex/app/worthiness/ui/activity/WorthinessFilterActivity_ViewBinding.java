/*
 * Binds the filter screen's content container and scroll view to the activity's fields, and nulls
 * them again on unbind. The activity builds its tag views inside these two views, so both must
 * exist in its layout.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessFilterActivity_ViewBinding implements Unbinder {
  private WorthinessFilterActivity target;

  @UiThread
  public WorthinessFilterActivity_ViewBinding(WorthinessFilterActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorthinessFilterActivity_ViewBinding(WorthinessFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a wrong
    // layout fails at bind time.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContainer'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.worthiness_filter_content, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessFilterActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContainer = null;
    target.mScrollView = null;
  }
}

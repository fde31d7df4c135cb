/*
 * Binds the activity's tab layout, pager and content container by id from a source view, and fails
 * if a view is missing or has the wrong type. The one-argument constructor uses the window's decor
 * view as the source. unbind nulls the three fields and forgets the target; a second call throws
 * IllegalStateException.
 */
package com.melvodex.app.subject.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class SpecialSubjectIndexActivity_ViewBinding implements Unbinder {
    private SpecialSubjectIndexActivity target;

    @UiThread
    public SpecialSubjectIndexActivity_ViewBinding(SpecialSubjectIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialSubjectIndexActivity_ViewBinding(SpecialSubjectIndexActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", AppTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mContentView = Utils.findRequiredView(source, R.id.ll_content_container, "field 'mContentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialSubjectIndexActivity target = this.target;
        // The target is cleared before the fields, so any later unbind call fails here rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mContentView = null;
    }
}

/*
 * Binds the tab layout, view pager, content layout and floating button of a CommunityFragment from
 * its view by id, and sends the button's clicks to onFabClick.
 */
package com.melvodex.app.ui.community;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.widget.fab.AppFab;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id fails the bind, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tab_community, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_community, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_community, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_community, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
        view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
        target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
        // DebouncingOnClickListener filters rapid repeat clicks before passing one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets go of the views, but the click listener stays set on the
        // button.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLayoutContent = null;
        target.mFab = null;
    }
}

/*
 * Binds the case detail layout's views into the fields of BaseNewCaseDetailActivity and wires its
 * close button, on top of the base detail binder. bind runs the parent binding first. It then
 * looks up each required view in source by id, casts it to the field's type and assigns it. unbind
 * runs the parent unbind and then nulls the same eight fields, so the activity stops referencing
 * the views.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.BaseDetailActivity$$ViewBinder;
import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;

public class BaseNewCaseDetailActivity$$ViewBinder<T extends BaseNewCaseDetailActivity> extends BaseDetailActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent binding runs first so the fields declared in BaseDetailActivity are filled before
        // this class's own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given field description when the id is missing from the
        // layout, so every id below must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.recyclerview_case_detail, "field 'mRecyclerView'");
        target.mRecyclerView = finder.<ObservableRecyclerView>castView(view, R.id.recyclerview_case_detail, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
        target.mOverlayView = finder.<RatioView>castView(view, R.id.overlay, "field 'mOverlayView'");
        view = finder.findRequiredView(source, R.id.iv_header_case_detail, "field 'mIvHeader'");
        target.mIvHeader = finder.<UserHeaderView>castView(view, R.id.iv_header_case_detail, "field 'mIvHeader'");
        view = finder.findRequiredView(source, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'");
        target.mIvHeaderPic = finder.<ImageView>castView(view, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'");
        view = finder.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
        // The shadow is kept as a plain View, so no cast is needed.
        target.mViewShadow = view;
        view = finder.findRequiredView(source, R.id.lv_content, "field 'mLvTableOfContent'");
        target.mLvTableOfContent = finder.<ListView>castView(view, R.id.lv_content, "field 'mLvTableOfContent'");
        view = finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawalayout'");
        target.mDrawalayout = finder.<DrawerLayout>castView(view, R.id.drawerlayout, "field 'mDrawalayout'");
        view = finder.findRequiredView(source, R.id.drawerview, "field 'mDrawerView'");
        target.mDrawerView = view;
        // The close button is not stored in any field; it only gets a debouncing listener, which
        // drops rapid repeat clicks before calling onCloseContent.
        view = finder.findRequiredView(source, R.id.iv_close_content, "method 'onCloseContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onCloseContent();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored fields are cleared; the close button's click listener stays attached to
        // its view.
        super.unbind(target);

        target.mRecyclerView = null;
        target.mOverlayView = null;
        target.mIvHeader = null;
        target.mIvHeaderPic = null;
        target.mViewShadow = null;
        target.mLvTableOfContent = null;
        target.mDrawalayout = null;
        target.mDrawerView = null;
    }
}

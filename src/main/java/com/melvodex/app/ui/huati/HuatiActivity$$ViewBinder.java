/*
 * Looks up every required view of a HuatiActivity by its resource id, casts it to the type of the
 * matching field and stores it on the activity. It also attaches click listeners that forward to
 * the activity's onChangeLmClick, onJoinInClick and onShareClick. bind must run after the
 * activity's layout is inflated, because each lookup searches inside source. unbind only clears
 * the stored references, so any listener set on a view stays attached to that view.
 */
package com.melvodex.app.ui.huati;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;

/**
 * Typed on T so that any HuatiActivity subclass can be bound. Field and method access works only
 * because the target's bound members are not private.
 */
public class HuatiActivity$$ViewBinder<T extends HuatiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block below overwrites it before use.
        View view;
        // findRequiredView fails when the id is absent from the layout. The quoted text only names
        // the member in that failure message.
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mLayoutRoot'");
        target.mLayoutRoot = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'mLayoutRoot'");
        view = finder.findRequiredView(source, R.id.iv_headerbgpic, "field 'mIvHeaderPic'");
        target.mIvHeaderPic = (ImageView) finder.castView(view, R.id.iv_headerbgpic, "field 'mIvHeaderPic'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        target.mScrollView = (LoadMoreScrollView) finder.castView(view, R.id.scrollview, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntroduction'");
        target.mTvIntroduction = (TextView) finder.castView(view, R.id.tv_introduction, "field 'mTvIntroduction'");
        view = finder.findRequiredView(source, R.id.tv_block1_title, "field 'mTvBlock1Title'");
        target.mTvBlock1Title = (TextView) finder.castView(view, R.id.tv_block1_title, "field 'mTvBlock1Title'");
        view = finder.findRequiredView(source, R.id.tv_block1_content, "field 'mTvBlock1Content'");
        target.mTvBlock1Content = (TextView) finder.castView(view, R.id.tv_block1_content, "field 'mTvBlock1Content'");
        view = finder.findRequiredView(source, R.id.tv_block2_title, "field 'mTvBlock2Title'");
        target.mTvBlock2Title = (TextView) finder.castView(view, R.id.tv_block2_title, "field 'mTvBlock2Title'");
        view = finder.findRequiredView(source, R.id.tv_block2_content, "field 'mTvBlock2Content'");
        target.mTvBlock2Content = (TextView) finder.castView(view, R.id.tv_block2_content, "field 'mTvBlock2Content'");
        view = finder.findRequiredView(source, R.id.iv_jiangpin, "field 'mIvJiangPin'");
        target.mIvJiangPin = (ImageView) finder.castView(view, R.id.iv_jiangpin, "field 'mIvJiangPin'");
        view = finder.findRequiredView(source, R.id.tv_block3_title, "field 'mTvBlock3Title'");
        target.mTvBlock3Title = (TextView) finder.castView(view, R.id.tv_block3_title, "field 'mTvBlock3Title'");
        view = finder.findRequiredView(source, R.id.tv_block3_content, "field 'mTvBlock3Content'");
        target.mTvBlock3Content = (TextView) finder.castView(view, R.id.tv_block3_content, "field 'mTvBlock3Content'");
        view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
        target.mOverlayView = (RatioView) finder.castView(view, R.id.overlay, "field 'mOverlayView'");
        // The description names both a field and a method because this one view is stored on the
        // activity and also receives a click listener.
        view = finder.findRequiredView(source, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget' and method 'onChangeLmClick'");
        target.mIvLayoutManagerTarget = (ImageView) finder.castView(view, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap toggles the layout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeLmClick();
            }
        });
        // Both of these are kept as plain View, so no cast is needed and any view type in the
        // layout is accepted.
        view = finder.findRequiredView(source, R.id.layout_lit_end, "field 'mViewEnd'");
        target.mViewEnd = view;
        view = finder.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
        target.mViewShadow = view;
        view = finder.findRequiredView(source, R.id.scroll_top, "field 'mViewScrollTop'");
        target.mViewScrollTop = (RatioView) finder.castView(view, R.id.scroll_top, "field 'mViewScrollTop'");
        // Only a listener is needed here, so no field is written and the view reference is not
        // kept.
        view = finder.findRequiredView(source, R.id.layout_join_in, "method 'onJoinInClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJoinInClick();
            }
        });
        // The share button is looked up last; its listener forwards to onShareClick on the same
        // captured target.
        view = finder.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLayoutRoot = null;
        target.mIvHeaderPic = null;
        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mTvIntroduction = null;
        target.mTvBlock1Title = null;
        target.mTvBlock1Content = null;
        target.mTvBlock2Title = null;
        target.mTvBlock2Content = null;
        target.mIvJiangPin = null;
        target.mTvBlock3Title = null;
        target.mTvBlock3Content = null;
        target.mOverlayView = null;
        target.mIvLayoutManagerTarget = null;
        target.mViewEnd = null;
        target.mViewShadow = null;
        target.mViewScrollTop = null;
    }
}

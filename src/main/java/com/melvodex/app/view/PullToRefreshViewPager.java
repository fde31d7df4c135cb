package com.melvodex.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Horizontal pull-to-refresh around a ViewPager: pulling past the first page refreshes, pulling
 * past the last page asks for more pages. Without a ptrMode in the layout only the pull past the
 * last page is on, as a photo viewer loads the next photos that way.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public PullToRefreshViewPager(Context context) {
        super(context);
        setMode(Mode.PULL_FROM_END);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(RES_AUTO, "ptrMode") == null) {
            setMode(Mode.PULL_FROM_END);
        }
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context);
        // Fragment pager adapters need the container to have an id.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        return adapter != null && refreshableView.getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        return adapter != null && refreshableView.getCurrentItem() == adapter.getCount() - 1;
    }
}

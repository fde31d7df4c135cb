package com.melvodex.app.widget.strip;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view View.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view            View.
     * @param initialPosition Position of initial page, it should match with the underline
     *                        ViewPager.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator. <b>Note</b>
     * that if you want a smooth scrolling effect use the method <code>ViewPager.setCurrentItem()</code>
     * that support a <code>smoothScroll</code> parameter</p>
     * <p>This method doesn't make a smooth scrolling effect.</p>
     *
     * @param item Index of the item.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener OnPageChangeListener, listener.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}

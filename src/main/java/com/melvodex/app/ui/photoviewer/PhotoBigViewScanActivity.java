/*
 * Shows a list of image URLs as a swipeable full-screen pager and keeps the action-bar title at
 * "current / total". onCreate makes the status bar translucent, then reads the "images" list and
 * the "index" start position from the launching Intent, then builds the pager. getDataFromIntent
 * must run before initView, because initView reads mImages. A page change rewrites the title, and
 * the home button closes the screen.
 */
package com.melvodex.app.ui.photoviewer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.PhotoBigViewAdapter;

import java.util.List;

/**
 * 大图查找
 */

public class PhotoBigViewScanActivity extends FrameActivity implements ViewPager.OnPageChangeListener {

    /**
     * Title pattern for the 1-based position and the total; for example, index 2 of 5 images gives
     * "3 / 5".
     */
    private static final String IDENTIFY = "%d / %d";

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private PhotoBigViewAdapter mAdapter;
    private List<String> mImages;
    /**
     * Zero-based start page from the Intent, while mCurrent is the same position counted from 1
     * for display.
     */
    private int mIndex = 0;
    private int mCurrent = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        // Has to come before initView; a missing "images" extra leaves mImages null, and size() in
        // initView would then throw.
        getDataFromIntent();

        initView();
    }

    private void initView() {
        // Converts to 1-based for the title; with "index" 0 and 4 images the title reads "1 / 4".
        mCurrent = mIndex + 1;
        getSupportActionBar().setTitle(String.format(IDENTIFY, mCurrent, mImages.size()));

        mAdapter = new PhotoBigViewAdapter(getSupportFragmentManager(), mImages);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Passing false jumps straight to the requested image, with no scroll animation from page
        // 0.
        mViewPager.setCurrentItem(mIndex, false);

        // ViewPager keeps up to five pages on each side of the visible one, so nearby images stay
        // loaded while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
    }

    private void getDataFromIntent() {
        Intent it = getIntent();
        // Unchecked cast; the extra is expected to be a serializable list of URL strings.
        mImages = (List) it.getSerializableExtra("images");
        mIndex = it.getIntExtra("index", 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports a 0-based position, so position 3 shows as "4 / total".
        mCurrent = position + 1;

        getSupportActionBar().setTitle(String.format(IDENTIFY, mCurrent, mImages.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onReload() {

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the menu selection to the GrowingIO agent before handling it.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        // Returns true for every item, so any item other than home is consumed with no action.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // The translucent status flag is only added on API 19 (KitKat) and above, and older
        // versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photo_big_view_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_close_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }
}

/*
 * Shows the photos passed in the launching Intent as swipeable full pages and lets the user
 * confirm them. onCreate reads the extras first, then builds one ImageView per photo and hands the
 * list to PreviewVpAdapter, so the pager is filled before it is shown. The action bar title tracks
 * the page as 'current / total'. Tapping the count label either just closes the screen or passes
 * every previewed photo to the inherited uploadPics, depending on the noupload extra.
 */
package com.melvodex.app.ui.choosephoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.publish.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotosPreviewActivity extends BaseUploadPictureActivity implements ViewPager.OnPageChangeListener {
    /**
     * Filled with the selected count and the maximum, for example 3 and 9 give (3/9) after the
     * leading label.
     */
    private static final String SELECT_NUMBER_FORMAT = "完成(%d/%d)";
    private boolean mNoupload = false;  //是否不需要上传
    private int mHasSelCount;
    private int mMaxCount;
    private List<ImageInfo> mPhotos;

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tv_current_sel_num) TextView mTvCurrent;

    private PreviewVpAdapter mAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.photos_preview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before initView, which sizes the pager and the label from mPhotos
        // and the counts.
        getDataFromIntent();
        initView();
    }

    @OnClick(R.id.tv_current_sel_num)
    public void onFinishSelected() {
        if (mNoupload) {
            finish();
        } else {
            // Uploads the whole previewed list, not a subset; the upload itself is inherited.
            uploadPics(mPhotos);
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    private void initView() {
        mTvCurrent.setText(String.format(SELECT_NUMBER_FORMAT, mHasSelCount, mMaxCount));

        DisplayImageOptions options = ImageLoaderUtils.getBannerDisplayOption();
        List<View> views = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i<mPhotos.size(); i++) {
            // Each photo gets its own inflated view up front, so all pages exist before the pager
            // asks for them.
            imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_preview_image, null);
            // A load failure or OutOfMemoryError is only printed; the view is still added, keeping
            // page indexes aligned with mPhotos.
            try {
                ImageLoader.getInstance().displayImage(mPhotos.get(i).getPath(), imageView, options);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            views.add(imageView);
        }

        mAdapter = new PreviewVpAdapter(views);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The pager index is zero-based, so the first page reads '1 / N', e.g. '1 / 4' for four
        // photos.
        getSupportActionBar().setTitle(mViewPager.getCurrentItem()+1 + " / " + mPhotos.size());
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mNoupload = intent.getBooleanExtra("noupload", false);
        mHasSelCount = intent.getIntExtra("selected", 0);
        mMaxCount = intent.getIntExtra("maxcount", 0);
        // Without a photos extra mPhotos stays unset, while the counts default to 0.
        if (!intent.hasExtra("photos")) {
            return;
        }
        mPhotos = (List<ImageInfo>) intent.getSerializableExtra("photos");
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home finishes the screen but still falls through to super, so the result is still
        // reported to GrowingIO.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        getSupportActionBar().setTitle(mViewPager.getCurrentItem()+1 + " / " + mPhotos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }
}

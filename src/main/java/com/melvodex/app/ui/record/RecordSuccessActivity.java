/*
 * Full-screen page that shows one image, whose URL comes from the "imageurl" intent extra, as the
 * background through Fresco, with no toolbar or state view. The finish button and the back key
 * both close it through doFinihs, which uses a stay/fade-out transition instead of the default
 * one.
 */
package com.melvodex.app.ui.record;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;

public class RecordSuccessActivity extends FrameActivity {

    @BindView(R.id.iv_bg)
    SimpleDraweeView mIvBackgroud;

    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL has to be read before loading, since mImageUrl is null until getDataFromIntent
        // runs.
        getDataFromIntent();

        FrescoUtil.load(this, mImageUrl, mIvBackgroud, FrescoUtil.PlaceHolderType.NormalAsBitmap, true);
    }

    @Override
    public boolean initToolbar() {
        return false;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.record_success_fragment;
    }

    @Override
    public int getNavigationIcon() {
        return 0;
    }

    private void getDataFromIntent() {
        mImageUrl = getIntent().getStringExtra("imageurl");
    }

    /**
     * Routed through doFinihs so the back key uses the same exit transition as the finish button.
     */
    @Override
    public void onBackPressed() {
        doFinihs();
    }

    @OnClick(R.id.tv_finish)
    public void doFinihs() {
        finish();
        // Called right after finish so the closing uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }
}

/*
 * Success page shown inside RecordingActivity after a record is published. It takes an image URL
 * and text as arguments, shows the image sharp in one view and blurred as the background, and
 * shows the signed-in user's name and avatar. The host calls updateContent and updatePicture later
 * to fill in the text, share data and image, and the share button uses the case and match ids
 * stored by updateContent. On destroy it detaches drawables from its image views.
 */
package com.melvodex.app.ui.record;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.BitmapCompressUtil;
import com.melvodex.app.common.util.FastBlurUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.ShareActivity;

import java.io.File;

public class RecordSuccessFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_autor_item)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_bg)
    SimpleDraweeView mIvBackgroud;
    @BindView(R.id.iv_pic)
    SimpleDraweeView mIvPic;

    private String mImageUrl;
    private String mContent;
    private String mShareImageUrl;

    private String mMacthId;
    private String mCaseId;

    /**
     * Arguments are read back in onCreateView under the same "imageUrl" and "content" keys.
     */
    public static RecordSuccessFragment newInstance(String imageUrl, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("content", content);
        RecordSuccessFragment fragment = new RecordSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before super inflates the layout, so the fields are set by the time
        // onViewCreated runs.
        mImageUrl = getArguments().getString("imageUrl");
        mContent = getArguments().getString("content");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showPicture();
        if (isLogin()) {
            mTvName.setText(mUserInfo.getUser_name());
            GlideUtil.loadAvatar(getContext(), mUserInfo.getPic(), mIvHeader);
        }
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.record_success_fragment;
    }

    /**
     * An empty or null URL loads nothing. Otherwise the image is fetched twice: once through the
     * image loader, whose disk cache file is blurred for the background, and once through Fresco
     * for the foreground picture.
     */
    private void showPicture() {
        if (!TextUtils.isEmpty(mImageUrl)) {
            ImageLoader.getInstance().loadImage(mImageUrl, ImageLoaderUtils.getBlurDisplayOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        // Any failure here, such as no cache file for the URI, is caught and only
                        // logged, leaving the background unchanged.
                        File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        String path = cacheFile.getAbsolutePath();
                        mIvBackgroud.setImageBitmap(getBlurBitmap(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            FrescoUtil.load(getContext(), mImageUrl, mIvPic, FrescoUtil.PlaceHolderType.NormalAsBitmap, true);
        }
    }

    /**
     * Scales the file down, makes a mutable copy and blurs it with radius 8; returns null when
     * scaling gives no bitmap.
     */
    private Bitmap getBlurBitmap(String filePath) {
        Bitmap bitmap = BitmapCompressUtil.scaleImage(filePath);
        if (bitmap != null) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
            return FastBlurUtil.doBlur(bitmap, 8, true);
        }
        return null;
    }

    @OnClick(R.id.tv_finish)
    public void doFinihs() {
        UmengUtil.onEvent(getActivity(), "ydt_008_e001", "发布分享页点击分布", "完成");
        ((RecordingActivity) getActivity()).doFinish(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearBitmap(mIvBackgroud);
        clearBitmap(mIvPic);
        clearBitmap(mIvHeader);
    }

    /**
     * Detaching the callback and clearing both bitmap and drawable releases the view's hold on the
     * image once the fragment is destroyed.
     */
    private void clearBitmap(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(null);
            }
        }
    }

    class ShowTipRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Uses the bound views, so it must run after onViewCreated; the share URL and ids stored here
     * are what onShareClick sends later.
     */
    public void updateContent(String content, String shareImageUrl, String matchId, String caseId) {
        mTvContent.setText(content);
        mShareImageUrl = shareImageUrl;
        mMacthId = matchId;
        mCaseId = caseId;
        AppShareUtil.getInstance(getActivity()).setPublishSuccess();

        if (isLogin()) {
            mTvName.setText(mUserInfo.getUser_name());
            GlideUtil.loadAvatar(getContext(), mUserInfo.getPic(), mIvHeader);
        }
    }

    public void updatePicture(String imageUrl) {
        mImageUrl = imageUrl;
        showPicture();
    }

    @OnClick(R.id.tv_share_out)
    public void onShareClick() {
        // Guards against clicks after detach, when getActivity would return null.
        if (!isAdded())
            return;
        UmengUtil.onEvent(getActivity(), "ydt_008_e001", "发布分享页点击分布", "分享");
        // Shares mContent from the arguments, not the text set in updateContent, with the ids that
        // updateContent stored, which are still null before it runs.
        IntentUtils.sharePhoto(getActivity(), mContent, "", mCaseId, mMacthId, ShareActivity.TYPE_RECORD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

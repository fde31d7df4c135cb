/*
 * Lets the user pick a picture, either to crop it as a cover or to hand it to PhotoRotateActivity
 * for a new record, depending on the "setcover" intent extra. Two fragments in a ViewPager report
 * taps back through the preview and history callbacks. Taps on the first two grid positions open
 * the camera or the album list instead, and their pictures come back through onActivityResult. In
 * cover mode the chosen image loads into a CropView above the tabs, which slides away as the lists
 * scroll up; the OK item then crops on a worker thread and posts back through mHandler to finish
 * with result 200. Otherwise the activity finishes with result 100 when request 80 returns a
 * rotated image, and with -999 on back or home.
 */
package com.melvodex.app.ui.editcase;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.lyft.android.scissors.CropView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.showcase.TipDragMovePictureDialog;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.HistoryPicture;
import com.melvodex.app.publish.AlbumListActivity;
import com.melvodex.app.publish.AlbumListPicActivity;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectPictureActivity extends FrameActivity implements
        PhotoPreviewListener, AppScrollListener {

    @BindView(R.id.iv_info_cover)
    CropView mIvCover;
    @BindView(R.id.conver_container)
    FrameLayout mCoverContainer;
    @BindView(R.id.tab_title)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pic)
    ViewPager mViewPager;
    @BindView(R.id.tab_container)
    View mTabContainer;
    @BindView(R.id.content_container)
    View mContentContainer;
    /**
     * Created on the first crop and reused afterwards; each crop still starts a new Thread around
     * it.
     */
    private CutCoverRunnable mCutCoverRunnable;
    /**
     * Cached action bar size in pixels; 0 means it has not been resolved yet.
     */
    private int mToolbarHeight;
    /**
     * Decides whether onPrepareOptionsMenu inflates the OK item; false until a picture is loaded
     * into the cover view.
     */
    private boolean mHasSelectPic = false;
    /**
     * Request codes for the album list and the camera; PhotoRotateActivity uses the literal 80.
     */
    private static final int RESULT_PICK = 20;
    private static final int RESULT_CAMERA = 21;
    private static final int REQUEST_CAMERA_PERMISSION = 11;
    private UserPublishVPAdapter mAdapter;
    private List<Fragment> mFragments;
    private boolean mIsSetCover;// 设置封面
    private boolean mIsUpdate;
    /**
     * Cover path passed in as "currentcover"; shown again when a history item is tapped in cover
     * mode.
     */
    private String mCurrentCoverPath;
    /**
     * Path of the picture currently shown; after a successful crop it holds the file URI of the
     * cropped JPEG, which is what gets returned.
     */
    private String mSelectedPicPath;
    private LocalPhotoSelectFragment localPhotoSelectFragment;
    /**
     * Replaced on every onCreate. Its callback holds the activity only weakly.
     */
    private Handler mHandler;
    /**
     * Output URI for the camera capture; saved in onSaveInstanceState and restored in onCreate so
     * the capture can still be found if the activity is recreated while the camera is open, and
     * cleared once used.
     */
    private Uri fileUri;
    private GuideEntity mGuideEntity;
    /**
     * Defaults to true and is read from the intent only outside cover mode; forwarded to
     * PhotoRotateActivity.
     */
    private boolean mAddSharing = true;
    /**
     * Text of the last history picture sent to PhotoRotateActivity; copied into the result when
     * request 80 returns, and null for pictures chosen any other way.
     */
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle(R.string.choose_cover);
        // Built on the main thread, so messages sent from the crop worker are handled back on it.
        mHandler=new Handler(new MyHandlerCallback(this));
        // Must run before initView, which reads mIsSetCover to choose the layout and tab titles.
        getDataFromIntent();
        initView();
        if(mIsSetCover){
            if (AppShareUtil.getInstance(this).getTipCover()) {
                // 第一次进入时显示拖动图片的提示
                TipDragMovePictureDialog.newInstance(this,
                        "拖动图片可<font color='#ffa000'>调整图片的位置</font>", getActionBarHeight()).show();
                // Clearing the flag right away makes the drag tip appear only once.
                AppShareUtil.getInstance(this).setTipCover(false);
            }
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mIsSetCover = intent.getBooleanExtra("setcover", false);
        mIsUpdate = intent.getBooleanExtra("update", false);
        mCurrentCoverPath = intent.getStringExtra("currentcover");
        // Guide and sharing extras matter only when starting a record; in cover mode they keep
        // their defaults.
        if (!mIsSetCover) {
            mGuideEntity =(GuideEntity)intent.getSerializableExtra("guide");
            if (mGuideEntity != null) {
                setAppTitle(mGuideEntity.getTitle());
            }
            mAddSharing = intent.getBooleanExtra("add_sharing", true);
        }
    }

    private void initView() {
        mFragments = new ArrayList<>();
        // Both fragments get the same mode flag and report their taps back to this activity.
        localPhotoSelectFragment = LocalPhotoSelectFragment.newInstance(mIsSetCover);
        localPhotoSelectFragment.setPhotoPreviewListener(this);
        HasPublishedPhotoSelectFragment publishedPhotoSelectFragment = HasPublishedPhotoSelectFragment.newInstance(mIsSetCover);
        publishedPhotoSelectFragment.setPreviewListener(this);
        if(mIsSetCover){
            // The cover view is sized for a 720x464 aspect, matching the crop ratio set below.
            mIvCover.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this,720,464));
            mCoverContainer.setVisibility(View.VISIBLE);
            // An OutOfMemoryError here is only logged, and setup goes on without the ratio.
            try{
                mIvCover.setViewportRatio(1.5517242f);// 720/464
            }catch (OutOfMemoryError error){
                error.printStackTrace();
            }
            // Only in cover mode do the lists report scrolling, which drives the cover sliding in
            // and out.
            localPhotoSelectFragment.setAppScrollListener(this);
            publishedPhotoSelectFragment.setAppScrollListener(this);
        }else{
            mCoverContainer.setVisibility(View.GONE);
        }
        // Order matters: onRequestPermissionsResult assumes the local fragment sits at index 0.
        mFragments.add(localPhotoSelectFragment);
        mFragments.add(publishedPhotoSelectFragment);
        int where = mIsSetCover ? R.array.picture_where_with_cover :R.array.picture_where;
        mAdapter = new UserPublishVPAdapter(getSupportFragmentManager(),
                mFragments, getResources().getStringArray(where));
        mViewPager.setAdapter(mAdapter);
        // 预加载两个fragment
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabTextColors(Color.parseColor("#212121"), Color.parseColor("#ff8100"));
        mTabLayout.setSelectedTabIndicatorHeight(6);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ff8100"));
        mTabLayout.setupWithViewPager(mViewPager);
        if(mIsSetCover){// 设置封面时才需要处理
            // Cover height scaled to the screen width, i.e. 464 * width / 720; a 1080 px wide
            // screen gives 464 / (720 / 1080) = 696 px.
            double realHeight = 464 / (720 / (double) getResources().getDisplayMetrics().widthPixels);
            mFlexibleSpaceHeight = (int) realHeight;
            mTabHeight = getResources().getDimensionPixelSize(R.dimen.photo_top_tag_height);
            // Padding is applied on the first global layout so the tabs and pager start below the
            // cover.
            ScrollUtils.addOnGlobalLayoutListener(mTabLayout, new Runnable() {
                @Override
                public void run() {
                    translateTab((int)realHeight);
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setcover_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    private void translateTab(int height) {
        // Top padding pushes the tabs and pager down by the cover height.
        mContentContainer.setPadding(0, height, 0, 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time; with no picture chosen it stays empty.
        menu.clear();
        if (mHasSelectPic) {
            getMenuInflater().inflate(R.menu.menu_publish, menu);
            // The title depends on the mode, but only cover mode acts on the OK item here.
            menu.getItem(0).setTitle(mIsSetCover ? R.string.finish : R.string.menu_hint_ok);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // -999 tells the caller the user backed out; onBackPressed sets the same code.
            setResult(-999);
            finish();
        } else if (item.getItemId() == R.id.action_ok
                && mIsSetCover) {// 设置封面
            selectFinishToCut();
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectFinishToCut() {
        if (mCutCoverRunnable == null) {
            mCutCoverRunnable = new CutCoverRunnable(this);
        }
        // Cropping and writing the JPEG happen off the main thread; the result comes back through
        // mHandler.
        new Thread(mCutCoverRunnable).start();
    }

    private void startCutCover() {
        // Crops go to melvodex/cache under external storage, one file per crop, named by the
        // current time in milliseconds.
        File dirs = new File(Environment.getExternalStorageDirectory().getPath(),"melvodex/cache/");
        if(!dirs.exists()){
            dirs.mkdirs();
        }
        File file = new File(dirs, System.currentTimeMillis() + ".jpg");
        try {
            // get() blocks this worker thread until the full-quality JPEG has been written.
            mIvCover.extensions().crop()
                    .quality(100)
                    .format(Bitmap.CompressFormat.JPEG)
                    .into(file).get();
        } catch (Exception e) {
            // On any failure no message is sent, so the activity stays open and the user can try
            // again.
            e.printStackTrace();
            return;
        }
        mSelectedPicPath = Uri.fromFile(file).toString();
        // what 0 is routed by MyHandlerCallback to handlerMessage, which calls cutCoverSuccess on
        // the main thread.
        Message msg=mHandler.obtainMessage(0);
        mHandler.sendMessage(msg);
    }

    private void cutCoverSuccess() {
        Intent intent = new Intent();
        // Returns the cropped file's URI under this key with result code 200.
        intent.putExtra("picturepaht", mSelectedPicPath);
        setResult(200, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera output URI across recreation.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Global.setCallbackNull(mIvCover);
    }

    @Override
    public void onCoverPreview(ImageInfo currentItem,int position, boolean isHistory) {
        invalidateOptionsMenu();
        // 设置封面
        if (mIsSetCover) {
            // In the non-history grid, positions 0 and 1 are the camera and album tiles, not
            // pictures.
            if(!isHistory){
                if(position == 0){
                    // 拍照
                    checkCameraPermission();
                    return;
                }else if(position == 1){
                    // 所有相册
                    allAlbum();
                    return;
                }
            }
            // A history tap reloads the caller's current cover; if none was given, it falls
            // through to the tapped item's path.
            if (isHistory && !TextUtils.isEmpty(mCurrentCoverPath)) {
                mSelectedPicPath = mCurrentCoverPath;
                mIvCover.extensions().load(mSelectedPicPath);
                mHasSelectPic = true;
            } else if(TextUtils.isEmpty(mSelectedPicPath) || !mSelectedPicPath.equals(currentItem.getPath())){
                mSelectedPicPath = currentItem.getPath();
                mIvCover.extensions().load(mSelectedPicPath);
                mHasSelectPic = true;
                // Slides the cover back into view in case scrolling had hidden it.
                moveToolbar(0);
            }
        } else if (!isHistory) {
            // 开始发布记录
            selectePicturePublish(currentItem, position);
        }
    }

    @Override
    public void onHistoryPictureClick(HistoryPicture picture) {
        invalidateOptionsMenu();
        if (mIsSetCover) {
            // Same check as for previews, keyed on the picture's normal image path.
            if(TextUtils.isEmpty(mSelectedPicPath) || !mSelectedPicPath.equals(picture.getNormalImage())){
                mSelectedPicPath=picture.getNormalImage();
                mIvCover.extensions().load(mSelectedPicPath);
                mHasSelectPic = true;
                moveToolbar(0);
            }
        } else {
            // 开始发布记录
            startToRecordForHistoryPicture(picture);
        }
    }

    /**
     * 选择图片后操作
     * 
     * @param currentItem
     * @param position
     */
    private void selectePicturePublish(ImageInfo currentItem,int position) {
        if (position == 0) {
            // 显示拍照
            checkCameraPermission();
        } else if (position == 1) {
            // 显示所有相册
            allAlbum();
        } else {
            // 开始记录
            startToRecord(currentItem.getPath());
        }
    }

    private void checkCameraPermission() {
        // Without the CAMERA grant a request is made first; onRequestPermissionsResult then calls
        // onCamera if it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            onCamera();
        }
    }

    public void onCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The full-size photo is written to this URI, so onActivityResult reads fileUri rather
            // than the returned intent.
            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, RESULT_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            // If the output file cannot be created, the camera is not started and the user sees a
            // toast.
            ToastUtil.toast(this, "相机启动失败");
        }
    }

    private void allAlbum() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // Limits the album picker to one picture, matching the single-item check in
        // onActivityResult.
        intent.putExtra("max", 1);
        startActivityForResult(intent, RESULT_PICK);
    }

    private void startToRecord(String imagePath) {
        // In update mode the rotate screen answers as request 80 and its result is passed on to
        // the caller; otherwise it is a plain start and this activity stays open.
        if(mIsUpdate){
            Intent intent = new Intent(this, PhotoRotateActivity.class);
            intent.putExtra("img", imagePath);
            intent.putExtra("update", mIsUpdate);
            intent.putExtra("start", false);
            intent.putExtra("tip_closed", false);
            intent.putExtra("add_sharing",mAddSharing);
            intent.putExtra("fromnewcase", true);
            startActivityForResult(intent, 80);
        }else{
            Intent intent = new Intent(this, PhotoRotateActivity.class);
            intent.putExtra("start", true);
            intent.putExtra("img", imagePath);
            intent.putExtra("tip_closed",false);
            intent.putExtra("newcase", true);
            intent.putExtra("add_sharing",mAddSharing);
            intent.putExtra("fromnewcase", true);
            Bundle bundle=new Bundle();
            bundle.putSerializable("guide",mGuideEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void startToRecordForHistoryPicture(HistoryPicture picture) {
        String imagePath = picture.getNormalImage();

        Bundle extras = new Bundle();
        // Sharing data is attached only when the picture has at least one sharing.
        if(picture.getSharingNum() > 0){
            extras.putSerializable("data", picture.getData());
        }
        // Stored so it can be copied into the result when request 80 returns.
        mContent = picture.getContent();

        if(mIsUpdate){
            Intent intent = new Intent(this, PhotoRotateActivity.class);
            intent.putExtra("img", imagePath);
            intent.putExtra("update", mIsUpdate);
            intent.putExtra("start", false);
            intent.putExtra("tip_closed", false);
            intent.putExtra("matchId", picture.getMatchId());
            intent.putExtra("add_sharing", mAddSharing);
            intent.putExtra("content", mContent);
            intent.putExtras(extras);
            startActivityForResult(intent, 80);
        }else{
            Intent intent = new Intent(this, PhotoRotateActivity.class);
            intent.putExtra("start", true);
            intent.putExtra("img", imagePath);
            intent.putExtra("tip_closed",false);
            intent.putExtra("matchId", picture.getMatchId());
            intent.putExtra("add_sharing", mAddSharing);
            intent.putExtra("newcase", true);
            // The guide goes into the same extras bundle as the sharing data.
            extras.putSerializable("guide", mGuideEntity);
            intent.putExtra("content", mContent);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    //取本地相片
    private void showCoverByPath(String path) {
        mSelectedPicPath = path;
        mIvCover.extensions().load(mSelectedPicPath);
        // The menu is refreshed only when this first selection turns the OK item on.
        if (!mHasSelectPic) {
            mHasSelectPic = true;
            invalidateOptionsMenu();
        }
        moveToolbar(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                //照相完成
                if (fileUri != null) {
                    // Cover mode shows the photo for cropping and tells the local fragment a photo
                    // was taken; the other mode goes straight to PhotoRotateActivity.
                    if(mIsSetCover){
                        localPhotoSelectFragment.setCamera(true);
                        showCoverByPath(fileUri.toString());
                    }else{
                        startToRecord(fileUri.toString());
                    }
                    // Cleared so a later result cannot reuse an old capture.
                    fileUri = null;
                } else {
                    // Without a stored URI the photo cannot be located, so only a toast is shown.
                    ToastUtil.toast(this, "图片获取失败");
                }
            }
        } else if (requestCode == RESULT_PICK) {
            // 添加图片返回
            if (resultCode == AlbumListPicActivity.RESULT_HAS_SELETED) {
                // 界面返回
                try {
                    // The try also covers a null data intent; any exception is logged and the pick
                    // is dropped.
                    @SuppressWarnings("unchecked")
                    List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("images");
                    // Any result other than exactly one image is ignored.
                    if (list != null && list.size() == 1) {
                        if(mIsSetCover){
                            showCoverByPath(list.get(0).getPath());
                        }else{
                            startToRecord(list.get(0).getPath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 80) {
            // Only a rotated result with data closes this screen; it returns img, matchId, the
            // stored content and any sharinginfo with result code 100.
            if( resultCode == PhotoRotateActivity.RESULT_ROTATE && data != null){
                String imagePath = data.getStringExtra("img");
                String matchId = data.getStringExtra("matchId");
                Intent dataIntent = new Intent();
                dataIntent.putExtra("img", imagePath);
                dataIntent.putExtra("matchId", matchId);
                dataIntent.putExtra("content", mContent);
                Bundle bundle = new Bundle();
                if (data.hasExtra("sharinginfo")){
                    bundle.putSerializable("sharinginfo", data.getSerializableExtra("sharinginfo"));
                }
                dataIntent.putExtras(bundle);
                setResult(100, dataIntent);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCamera();
            } else {
                ToastUtil.toast(this, "相机打开失败，请开启相机全选");
            }
        } else {
            // Other request codes belong to the local photo fragment at index 0; a failed lookup
            // or cast is only logged.
            try {
                ((LocalPhotoSelectFragment) mFragments.get(0))
                        .onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    // flexible space高度
    private int mFlexibleSpaceHeight;
    // tab高度
    private int mTabHeight;

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState, int scrollY) {
        // Scrolling up hides the cover; scrolling down shows it again only near the top, while
        // scrollY is under 260 px.
        if (scrollState == ScrollState.UP) {
            if (toolbarIsShown()) {
                hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (scrollY < 260) {
                if (toolbarIsHidden()) {
                    showToolbar();
                }
            }
        }
    }

    private boolean toolbarIsShown() {
        // Exact float comparisons: while an animation runs the cover counts as neither shown nor
        // hidden, so scroll gestures are ignored until it ends.
        return ViewHelper.getTranslationY(mCoverContainer) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mCoverContainer) == -mCoverContainer.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mCoverContainer.getHeight());
    }

    /**
     * Slides cover and content together by the same translation over 200 ms; the content height
     * grows by the hidden amount so it still reaches the bottom, e.g. a 696 px cover fully hidden
     * gives 696 + getScreenHeight().
     */
    private void moveToolbar(float toTranslationY) {
        // Skips starting an animation when the cover is already at the target.
        if (ViewHelper.getTranslationY(mCoverContainer) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mCoverContainer), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mCoverContainer, translationY);
                ViewHelper.setTranslationY(mContentContainer, translationY);
                ((android.widget.FrameLayout.LayoutParams) mContentContainer.getLayoutParams()).height = (int) -translationY + getScreenHeight();
                mContentContainer.requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected int getScreenHeight() {
        // Visible height below the action bar: the content root's height minus getActionBarHeight.
        return findViewById(android.R.id.content).getHeight() - getActionBarHeight();
    }

    public int getActionBarHeight(){
        // Resolved once from the theme's actionBarSize and cached; a theme value of 0 is looked up
        // again on every call.
        if(mToolbarHeight == 0){
            TypedArray array = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) array.getDimension(0, 0);
            array.recycle();
        }
        return mToolbarHeight;
    }

    @Override
    public void onBackPressed() {
        setResult(-999);
        super.onBackPressed();
    }

    /**
     * Static and holding the activity weakly, so a pending message does not keep a finished
     * activity alive; once it is collected the message is dropped.
     */
    static class MyHandlerCallback implements Handler.Callback {
        WeakReference<SelectPictureActivity> mAct;

        public MyHandlerCallback(SelectPictureActivity activity) {
            mAct = new WeakReference<SelectPictureActivity>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if(mAct.get()!=null){
                mAct.get().handlerMessage(msg.what);
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

    }

    /**
     * Body of the crop worker; it also holds the activity weakly, so a collected activity skips
     * the crop.
     */
    static class CutCoverRunnable implements Runnable {
        WeakReference<SelectPictureActivity> mAct;

        public CutCoverRunnable(SelectPictureActivity activity) {
            mAct = new WeakReference<SelectPictureActivity>(activity);
        }

        @Override
        public void run() {
            if(mAct.get()!=null){
                mAct.get().startCutCover();
            }
        }

    }

    private void handlerMessage(int what){
        // Only what 0, crop success, is handled; other codes are ignored.
        switch (what){
            case 0:
                cutCoverSuccess();
                break;
        }
    }

    /**
     * Reads the app's actionBarSize attribute as whole pixels, returning -1 when it is not set.
     */
    protected int getActionBarSize(){
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    protected int getStatusBarHeight() {
        int result = 0;
        // Returns 0 below KitKat or when the platform's status_bar_height dimension is not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

}

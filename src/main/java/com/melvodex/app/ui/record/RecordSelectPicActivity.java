/*
 * Lets the user pick one picture for a record, either from a grid of device images, from the
 * camera or from a full album picker, and passes its path on to PhotoRotateActivity. On create it
 * reads flags from the intent, slides the toolbar in after a short delay, asks for storage
 * permission and then starts a loader whose cursor fills the grid. A path chosen from any of the
 * three sources goes through startToRecord. When the "update" flag is set, the rotate screen is
 * started for a result, and its output is handed back to this activity's caller with result code
 * 100. The camera output Uri is kept in fileUri and survives recreation through the saved instance
 * state.
 */
package com.melvodex.app.ui.record;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;

import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.PermissionCheckUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.publish.AlbumListActivity;
import com.melvodex.app.publish.AlbumListPicActivity;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.publish.PhotoPickerBaseActivity;
import com.melvodex.app.publish.PhotoSelectLayout;
import com.melvodex.app.publish.RecordSelectPicAdapter;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.widget.divider.PhotoPickerDivider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordSelectPicActivity extends PhotoPickerBaseActivity {

    /**
     * Request codes for the runtime permission dialogs, checked in onRequestPermissionsResult;
     * REQUEST_ROTATE is the request code for PhotoRotateActivity and is only used when mIsUpdate
     * is true.
     */
    private static final int REQUEST_PEMISSION = 10;
    private static final int REQUEST_CAMERA_PERMISSION = 11;
    private static final int REQUEST_ROTATE = 80;

    @BindView(R.id.publishlayout)
    PhotoSelectLayout mPhotoSelectLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Despite their names, these are request codes for startActivityForResult, not result codes.
     */
    private final int RESULT_PICK = 20;
    private final int RESULT_CAMERA = 21;

    private RecordSelectPicAdapter mAdapter;

    /**
     * Copied from the launching intent and forwarded unchanged to PhotoRotateActivity in
     * startToRecord.
     */
    private boolean mIsUpdate = false;
    private boolean mIsStart = false;
    private boolean mIsCloseTip = false;
    /**
     * Uri the camera app writes into; set before the capture intent starts and read back in
     * onActivityResult.
     */
    private Uri fileUri;

    /**
     * Optional tag spot from the launching intent, passed on to PhotoRotateActivity when present.
     */
    private TagSpot mTagSpot;

    @Override
    public void onReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar starts hidden and is made visible by animatToolbar once the delayed post
        // runs.
        StyleUtil.immersionWindow(getWindow(), false);
        mToolbar.setVisibility(View.GONE);

        mIsUpdate = getIntent().getBooleanExtra("update", false);
        mIsStart = getIntent().getBooleanExtra("start", false);
        mIsCloseTip = getIntent().getBooleanExtra("tip_closed", false);
        if (getIntent().hasExtra("init_tagspot")) {
            mTagSpot = (TagSpot) getIntent().getSerializableExtra("init_tagspot");
        }

        // The 200 ms delay lets the layout settle before the toolbar slides in and the photo view
        // is toggled.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatToolbar();
            }
        }, 200);
        // The grid is only filled once storage permission is granted, either right away or through
        // onRequestPermissionsResult.
        requestPermission();

        if (savedInstanceState != null) {
            // Restores the pending camera Uri if the activity was recreated while the camera app
            // was open; parsing failures are swallowed, leaving fileUri null.
            try {
                fileUri = Uri.parse(savedInstanceState.getString("filepath"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initAdapterAndBind();
    }

    /**
     * Gets a fresh output Uri from CameraPhotoUtil, grants read and write access on it and starts
     * the capture; if no file can be made, a toast is shown and nothing starts.
     */
    public void onCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {

            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
            grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(intent, RESULT_CAMERA);

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toast(this, "相机启动失败");
        }
    }

    /**
     * Opens the album picker with a limit of one image; the selection comes back in
     * onActivityResult under RESULT_PICK.
     */
    private void allAlbum() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        intent.putExtra("max", 1);
        startActivityForResult(intent, RESULT_PICK);
    }

    /**
     * Dispatches on which screen returned: the camera, the album picker or the rotate screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                //图片
                if (fileUri != null) {
                    // fileUri is cleared after use so a later recreation cannot hand the same
                    // capture on a second time.
                    startToRecord(fileUri.toString());
                    fileUri = null;
                } else {
                    ToastUtil.toast(this, "图片获取失败");
                }
            }
        } else if (requestCode == RESULT_PICK) {
            // Only RESULT_HAS_SELETED from the album picker is treated as a selection. Any other list
            // size is ignored silently.
            if (resultCode == AlbumListPicActivity.RESULT_HAS_SELETED) {
                try {
                    // The cast is unchecked; a missing or wrong extra lands in the catch and is
                    // only logged.
                    List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("images");
                    if (images != null && images.size() == 1) {
                        ImageInfo imageInfo = images.get(0);
                        startToRecord(imageInfo.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_ROTATE) {

            // Only reached in update mode, because only then is PhotoRotateActivity started for a
            // result; the image path and any "sharinginfo" are copied into a new intent so the
            // caller of this screen receives them with result code 100.
            if (resultCode == PhotoRotateActivity.RESULT_ROTATE && data != null) {
                String imageUrl = data.getStringExtra("img");
                Intent intent = new Intent();
                intent.putExtra("img", imageUrl);

                Bundle bundle = new Bundle();
                if (data.hasExtra("sharinginfo")) {
                    bundle.putSerializable("sharinginfo", data.getSerializableExtra("sharinginfo"));
                }
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
            }
        }
    }

    /**
     * In update mode the rotate screen is started for a result and this screen finishes when it
     * returns; otherwise it is started plainly and this screen stays on the back stack.
     */
    private void startToRecord(String path) {
        // 选中图片进入到下一步
        Intent intent = new Intent(this, PhotoRotateActivity.class);
        if (mTagSpot != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("init_tagspot", mTagSpot);
            intent.putExtras(bundle);
        }
        if (mIsUpdate) {
            intent.putExtra("img", path);
            intent.putExtra("update", mIsUpdate);
            intent.putExtra("start", mIsStart);
            intent.putExtra("tip_closed", mIsCloseTip);
            startActivityForResult(intent, REQUEST_ROTATE);
        } else {
            intent.putExtra("start", mIsStart);
            intent.putExtra("img", path);
            intent.putExtra("tip_closed", mIsCloseTip);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Slides the toolbar in from the top, then shows the photo view.
     */
    private void animatToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -PixelUtil.dip2px(this, 56), 0);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPhotoSelectLayout.togglePhotoView(true);
            }
        });
        mToolbar.startAnimation(translateAnimation);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.record_activity;
    }

    /**
     * Starts loader 0 with this activity as the callbacks after a 300 ms delay; its cursor ends up
     * in onLoadFinished.
     */
    private void loadPic() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoaderManager().initLoader(0, null, RecordSelectPicActivity.this);
            }
        }, 300);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    private void getThumbnails() {
        ContentResolver cr = getContentResolver();
        String[] projectionThumb = new String[]{
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        };

        Cursor c = cr.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
                , projectionThumb
                , null
                , null
                , null);

        List<ImageInfo> thumbs = new ArrayList<>();

        if (c.moveToLast()) {

            int thumbID = c.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int imageID = c.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataID = c.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            while (c.moveToPrevious()) {
                int thumbid = c.getInt(thumbID);

                int imageid = c.getInt(imageID);

                //显示目录
                String Name = c.getString(dataID);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.path = Name;
                thumbs.add(imageInfo);

            }
        }


        ImageInfo take = new ImageInfo();
        take.setType(0);

        ImageInfo album = new ImageInfo();
        album.setType(1);

        List<ImageInfo> images = new ArrayList<>();
        images.add(take);
        images.add(album);
        images.addAll(thumbs);

        mAdapter.refresh(images);
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    /**
     * With permission already granted, loading starts at once; otherwise the answer arrives in
     * onRequestPermissionsResult under REQUEST_PEMISSION.
     */
    private void requestPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PEMISSION);
        else loadPic();
    }

    /**
     * Same pattern for the camera: start right away if granted, otherwise wait for
     * REQUEST_CAMERA_PERMISSION.
     */
    private void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        else onCamera();
    }

    /**
     * Builds the grid list as three fixed entries followed by one entry per cursor row: index 0 is
     * an empty item that the span lookup stretches over the full row, index 1 is the camera tile
     * (type 0), index 2 is the album tile (type 1). The click handler relies on exactly this
     * order.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ImageInfo take = new ImageInfo();
        take.setType(0);

        ImageInfo album = new ImageInfo();
        album.setType(1);

        List<ImageInfo> images = new ArrayList<>();
        images.add(new ImageInfo());
        images.add(take);
        images.add(album);
        if (cursor != null) {
            List<ImageInfo> list = new ArrayList<>();
            // Rewinds before iterating, since the loader may hand back a cursor already moved by
            // an earlier pass.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                // Column 1 of the loader's projection is read as the file path and given the
                // prefix from ImageInfo.pathAddPreFix.
                String path = cursor.getString(1);
                list.add(new ImageInfo(ImageInfo.pathAddPreFix(path)));
            }
            images.addAll(list);
        }
        mAdapter.refresh(images);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PEMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPic();
            } else {
                ToastUtil.toast(this, "未能允许获取图片权限，获取图片失败");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCamera();
            } else {
                ToastUtil.toast(this, "打开相机失败，请开启相机全选");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logs the back event and closes on the home button; every item is reported as handled,
        // whatever its id.
        if (item.getItemId() == android.R.id.home) {
            UmengUtil.onEvent(this, "ydt_008_e001", "按钮点击分布", "返回");
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so the event is recorded even though finishing has already been
        // requested.
        UmengUtil.onEvent(this, "ydt_008_e001", "按钮点击分布", "返回");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera Uri is saved; onCreate reads it back under the same "filepath"
        // key.
        if (fileUri != null)
            outState.putString("filepath", fileUri.toString());
    }

    private void findRealPicturePath(String thumbPath) {

    }

    /**
     * Positions match the list built in onLoadFinished: 1 opens the camera, 2 the album picker,
     * and any other position is taken as a device image whose path goes to startToRecord.
     */
    private void initAdapterAndBind() {
        mAdapter = new RecordSelectPicAdapter(this, new ArrayList<ImageInfo>());
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (position == 1) {     //相机
                    UmengUtil.onEvent(RecordSelectPicActivity.this, "ydt_008_e001", "按钮点击分布", "相机");
                    // Two checks run in turn: PermissionCheckUtil first, then the runtime request
                    // in checkCameraPermission, which may open the system dialog.
                    if (PermissionCheckUtil.checkCameraPermission(RecordSelectPicActivity.this)) {
                        checkCameraPermission();
                    } else {
                        ToastUtil.toast(RecordSelectPicActivity.this, "相机打开失败,请开启相机权限");
                    }
                } else if (position == 2) {
                    allAlbum();
                    UmengUtil.onEvent(RecordSelectPicActivity.this, "ydt_008_e001", "按钮点击分布", "所有相册");
                } else {
                    UmengUtil.onEvent(RecordSelectPicActivity.this, "ydt_008_e001", "按钮点击分布", "现有相片");
                    ImageInfo imageInfo = mAdapter.getItem(position);
                    startToRecord(imageInfo.getPath());
                }
            }
        });
        // Three columns; the lookup gives position 0 all three spans and every other item one, so
        // for example items 1 to 3 share the second row.
        GridLayoutManager glm = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0)
                    return 3;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(glm);
        // Spacing of 6 dp between cells, with 3 dp side padding and 6 dp top padding on the list.
        mRecyclerView.addItemDecoration(new PhotoPickerDivider(3, PixelUtil.dpToPx(6), PixelUtil.dpToPx(6)));
        mRecyclerView.setPadding(PixelUtil.dpToPx(3), PixelUtil.dpToPx(6), PixelUtil.dpToPx(3), 0);
        mRecyclerView.setAdapter(mAdapter);

    }
}

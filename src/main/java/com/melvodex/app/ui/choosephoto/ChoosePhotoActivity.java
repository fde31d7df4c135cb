/*
 * Lets the user pick photos from the device gallery, either all images or a single album, and
 * either returns them to the caller or passes them to the inherited upload. After storage
 * permission is granted, a MediaStore cursor loader fills a per-album cache, and the grid adapter
 * shows the current album's list. Taps on the grid toggle entries in an ordered selection map,
 * capped at a limit read from the intent. The album list is built once from a direct MediaStore
 * query. Camera shots and the preview screen report back through onActivityResult.
 */
package com.melvodex.app.ui.choosephoto;

import android.Manifest;
import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.publish.FolderAdapter;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.publish.ImageInfoExtra;
import com.melvodex.app.publish.PhotoAdapter;
import com.melvodex.app.widget.divider.PhotoPickerDivider;
import com.melvodex.app.widget.divider.SimpleLineDivider;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChoosePhotoActivity extends BaseUploadPictureActivity {
    /**
     * Request codes used to tell apart the storage and camera permission callbacks and the camera
     * and preview results.
     */
    private static final int REQUEST_PEMISSION = 10;
    private static final int REQUEST_CAMERA_PERMISSION = 11;
    private static final int RESULT_CAMERA = 21;
    private static final int REQUEST_PREVIEW = 20;
    /**
     * Key used in mPhotos and mAlbumName for the all-photos view, whose grid also starts with a
     * camera tile.
     */
    private static final String ALL_PHOTO_FOLDNAME = "";

    /**
     * Filled with the selected count and the limit, so 2 picked out of a limit of 6 shows as
     * 完成(2/6).
     */
    private static final String SELECT_NUMBER_FORMAT = "完成(%d/%d)";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_album)
    RecyclerView mAlbumRecyclerView;
    @BindView(R.id.tv_albumname)
    TextView mTvCurrentAlbumName;
    @BindView(R.id.tv_current_sel_num)
    TextView mTvCurrentSelNum;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    @BindView(R.id.view_bg_select_album)
    View viewBgSelectAlbum;

    private PhotoAdapter mAdapter;
    private FolderAdapter mAlbumAdapter;

    /**
     * Cache from album key to its loaded image list, so switching back to an album already seen
     * skips a new query.
     */
    private Map<String, List<ImageInfo>> mPhotos;
    /**
     * Keyed by path, so the same image can't be selected twice; LinkedHashMap keeps click order,
     * which is the order passed on in results.
     */
    private Map<String, ImageInfo> mSelPhotos;

    // adapter data
    private String mAlbumName = ALL_PHOTO_FOLDNAME;        // 图片目录
    /**
     * Number of photos that may still be picked: max_photo minus current_count from the intent.
     */
    private int mLimitMaxSelectCount = -1;
    /**
     * When true, the selection is returned to the caller with result code 200 instead of being
     * uploaded here.
     */
    private boolean mNoupload = false;
    /**
     * Running count of selected photos, kept in step with mSelPhotos.
     */
    private int mCurrentSelect = 0;
    private String mId;

    private int mLoaderId = 0; //加载器Id，每次加载新数据后加一

    @Override
    public int getLayoutResId() {
        return R.layout.choose_photo_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.slecte_photo);

        mPhotos = new ArrayMap<>();
        mSelPhotos = new LinkedHashMap<>();

        // Must run before initGridViewPhoto, which reads the preselected photos and the limit that
        // this call fills in.
        getDataFromIntent();

        initGridViewPhoto(); //初始化图片显示
        mTvCurrentAlbumName.setText(R.string.all_photo);// 默认显示所有图片文件夹
        // Runs last, so the adapter exists before any load result arrives.
        requestPermission();
    }


    /**
     * Builds the 3-column photo grid with an empty list; the loader fills it later. Photos
     * preselected through the intent are marked and counted up front.
     */
    private void initGridViewPhoto() {
        mAdapter = new PhotoAdapter(this, new ArrayList<ImageInfo>());
        if (mSelPhotos.size() > 0) {
            mAdapter.updateSel(mSelPhotos);
            mCurrentSelect = mSelPhotos.size();
            mTvCurrentSelNum.setText(String.format(SELECT_NUMBER_FORMAT, mCurrentSelect, mLimitMaxSelectCount));
        }
        // 点击事件
        mAdapter.setMax(mLimitMaxSelectCount);
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Grid taps go to the shared click handler with isAlbum false; the position is
                // passed for both the position and id arguments.
                ChoosePhotoActivity.this.onItemClick(false, view, position, position);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The 6dp item gaps pair with the 3dp side padding set below so the outer columns line up
        // with the inner ones.
        mRecyclerView.addItemDecoration(new PhotoPickerDivider(3, PixelUtil.dpToPx(6), PixelUtil.dpToPx(6)));
        mRecyclerView.setPadding(PixelUtil.dpToPx(3), PixelUtil.dpToPx(6), PixelUtil.dpToPx(3), 0);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_current_sel_num)
    public void onFinishSelected() {
        // Refuses to finish with an empty selection.
        if (mSelPhotos == null || mSelPhotos.size() == 0) {
            ToastUtil.toast(this, "你还没有选择图片！");
            return;
        }

        if (mNoupload) {
            Intent resultData = new Intent();
            Bundle bundle = new Bundle();
            // Copies the values so the result keeps the selection order held by the LinkedHashMap.
            bundle.putSerializable("images", new ArrayList<>(mSelPhotos.values()));
            resultData.putExtras(bundle);
            setResult(200, resultData);
            finish();
        } else {
            uploadPics(new ArrayList<>(mSelPhotos.values()));
        }
    }

    @OnClick(R.id.tv_preview)
    public void onPreviewClick() {
        // Preview opens only when something is selected.
        if (mSelPhotos == null || mSelPhotos.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, PhotosPreviewActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<ImageInfo> list = new ArrayList<>(mSelPhotos.values());
        bundle.putSerializable("photos", list);
        intent.putExtras(bundle);
        intent.putExtra("noupload", mNoupload);
        intent.putExtra("selected", mCurrentSelect);
        intent.putExtra("maxcount", mLimitMaxSelectCount);
        // A result code of 200 from the preview is passed through to this screen's caller in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @OnClick(R.id.tv_albumname)
    public void onSelectAlbum() {
        if (mAlbumRecyclerView.getVisibility() == View.VISIBLE) {
            showAlbumList(false);
        } else {
            showAlbumList(true);
        }
    }

    /**
     * 从intent获取变量
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // With max_photo 9 and current_count 3, the limit becomes 6.
        int maxPhotoCount = intent.getIntExtra("max_photo", -1);
        int alreadyCount = intent.getIntExtra("current_count", 0);
        mLimitMaxSelectCount = maxPhotoCount - alreadyCount;
        mId = intent.getStringExtra("id");
        mNoupload = intent.getBooleanExtra("noupload", false);

        if (intent.hasExtra("images")) {
            // The images extra is cast to a list of ImageInfo with no type check.
            List<ImageInfo> imageInfoList = (List<ImageInfo>) intent.getSerializableExtra("images");
            for (int i = 0; i < imageInfoList.size(); ++i) {
                ImageInfo imageInfo = imageInfoList.get(i);
                // Preselected photos are keyed by path, matching how grid taps add and remove
                // entries.
                mSelPhotos.put(imageInfo.getPath(), imageInfo);
            }
        }
    }

    /**
     * Opens the camera at once if permission is already held; otherwise onRequestPermissionsResult
     * opens it after the grant.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            onCamera();
        }
    }

    /**
     * 获取权限
     */
    private void requestPermission() {
        // Loads photos only once storage permission is held; otherwise the load waits for the
        // grant callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PEMISSION);
        } else {
            loadPic();
        }
    }

    /**
     * 加载图片
     */
    private void loadPic() {
        // Starts the load 200 ms later on the handler.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each call uses a new id, because initLoader with an id already in use reuses
                // that loader and would not query again for a different album.
                getLoaderManager().initLoader(mLoaderId, null, ChoosePhotoActivity.this);
                mLoaderId++;
            }
        }, 200);
    }

    //创建一个Loader
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // 所有图片都查询
        if (ALL_PHOTO_FOLDNAME.equals(mAlbumName)) {
            // The album is read from mAlbumName when the loader is created, so callers must set
            // mAlbumName before loadPic. This query passes no selection arguments.
            return new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "",
                    null,
                    "date_added DESC");
        } else {
            //查询指定内容，按照时间降序
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
            // Filters by bucket display name, newest first; the album name is the only selection
            // argument.
            return new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    new String[]{mAlbumName},
                    "date_added DESC");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The album is taken from the loader's own arguments, not from mAlbumName, so a late
        // result is filed under the album it was queried for.
        String[] selectionArgs = ((CursorLoader) loader).getSelectionArgs();
        String albumName = selectionArgs == null ? ALL_PHOTO_FOLDNAME : selectionArgs[0];
        List<ImageInfo> imageInfos = new ArrayList<>();
        //如果是所有图片，加上拍照那张图片
        if (ALL_PHOTO_FOLDNAME.equals(albumName)) {
            // Type-0 placeholder at index 0 of the all-photos list, used as the camera tile.
            ImageInfo item = new ImageInfo();
            item.setType(0);
            imageInfos.add(item);
        }
        //解析数据
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // Column 1 of the inherited projection is taken as the file path.
            String path = data.getString(1);
            path = ImageInfo.pathAddPreFix(path);
            ImageInfo imageInfo = new ImageInfo(path);
            imageInfos.add(imageInfo);
        }
        // Cached even when stale, so a later switch to that album can reuse it.
        mPhotos.put(albumName, imageInfos);
        // Skips the UI update if the user has switched to another album since this load started.
        if (!albumName.equals(mAlbumName)) {
            return;
        }
        // 刷新图片
        mAdapter.refresh(imageInfos);

        //如果是ALL_PHOTO_FOLDNAME，加载文件夹数据
        if (ALL_PHOTO_FOLDNAME.equals(mAlbumName) && (mAlbumAdapter == null || mAlbumAdapter.getItemCount() == 0)) {
            initAlbumData();
        }
    }

    /**
     * Handles taps from both lists. An album tap switches the grid to that album, from cache or by
     * loading. A photo tap either opens the camera (tile 0 of all-photos) or toggles that photo in
     * the selection, within the limit.
     */
    public void onItemClick(boolean isAlbum, View v, int position, long id) {
        if (isAlbum) {
            showAlbumList(false);

            // The folder entry's name replaces mAlbumName before the comparison, so the all-photos
            // label has to be mapped back to ALL_PHOTO_FOLDNAME on both paths below.
            mAlbumName = mAlbumAdapter.getItem(position).getmName();
            // Picking the album already shown changes nothing in the grid.
            if (mAlbumName.equals(mTvCurrentAlbumName.getText().toString())) {
                if ("所有图片".equals(mAlbumName)) {
                    mAlbumName = ALL_PHOTO_FOLDNAME;
                }
                return;
            } else {
                mTvCurrentAlbumName.setText(mAlbumName);
                // Reapplies the selection so photos already picked show as checked in the list
                // about to be displayed.
                mAdapter.updateSel(mSelPhotos);
                if ("所有图片".equals(mAlbumName)) {
                    mAlbumName = ALL_PHOTO_FOLDNAME;
                    if (mPhotos.containsKey(mAlbumName)) {
                        DebugUtil.log("ddd --> " + mPhotos.get(mAlbumName).size());
                        mAdapter.refresh(mPhotos.get(mAlbumName));
                    } else {
                        loadPic();
                    }
                } else {
                    if (mPhotos.containsKey(mAlbumName)) {
                        mAdapter.refresh(mPhotos.get(mAlbumName));
                    } else {
                        loadPic();
                    }
                }
            }
        } else {
            // Index 0 is the camera placeholder only in the all-photos view; in other albums index
            // 0 is a real photo.
            if (ALL_PHOTO_FOLDNAME.equals(mAlbumName) && position == 0) { //拍照,申请权限
                checkCameraPermission();
                return;
            }
            ImageInfo imageInfo = mAdapter.getItem(position);

            // The limit blocks only new picks; unchecking is always allowed. With a limit of 6 and
            // 6 picked, a seventh tap shows the toast.
            if (mCurrentSelect >= mLimitMaxSelectCount && !imageInfo.checked) {
                ToastUtil.toast(this, "最多选择" + mLimitMaxSelectCount + "张");
                return;
            }

            // The checked flag on the adapter item decides the direction of the toggle; the count
            // and the map change together.
            if (!imageInfo.checked) {
                mCurrentSelect++;
                mSelPhotos.put(imageInfo.getPath(), imageInfo);
            } else {
                mCurrentSelect--;
                mSelPhotos.remove(imageInfo.getPath());
            }
            // The selection map is pushed to the adapter first, then the tapped cell is redrawn.
            mAdapter.updateSel(mSelPhotos);
            mAdapter.updateChecked(position);

            // The finish label shows the plain text at zero and the count/limit format otherwise.
            if (mCurrentSelect == 0) {
                mTvCurrentSelNum.setText(R.string.finish);
            } else {
                mTvCurrentSelNum.setText(String.format(SELECT_NUMBER_FORMAT, mCurrentSelect, mLimitMaxSelectCount));
            }
        }
    }

    /**
     * Where the camera app was told to write the shot; read back and cleared in onActivityResult.
     */
    private Uri fileUri;

    /**
     * Gets an output Uri from CameraPhotoUtil and passes it to the camera intent. If creating the
     * file throws IOException, a toast is shown and the camera is not started.
     */
    public void onCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // create a file to save the image
            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, RESULT_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toast(this, "相机启动失败");
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is passed to VdsAgent before handling; every item returns true, and only home
        // closes the screen.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission in the result is checked, as each request asks for a single
        // permission.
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
                ToastUtil.toast(this, "相机打开失败，请开启相机全选");
            }
        }
    }

    /**
     * Builds the album list from a second, direct query of all images, newest first. Each bucket's
     * count and first-seen image, which is its newest, become an entry. An all-photos entry, built
     * from the grid adapter, is put first.
     */
    private void initAlbumData() {
        // 获取文件夹名称，第一张图片
        String[] ALL_PROJECTION = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,};

        LinkedHashMap<String, Integer> tempList = new LinkedHashMap<>();
        LinkedHashMap<String, ImageInfo> tempImageList = new LinkedHashMap<>();

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ALL_PROJECTION, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // tempList counts images per bucket; tempImageList keeps the first image met per bucket as
        // its cover.
        while (cursor.moveToNext()) {
            String albumName = cursor.getString(2);
            if (!tempList.containsKey(albumName)) {
                tempList.put(albumName, 1);
                ImageInfo imageInfo = new ImageInfo(cursor.getString(1));
                tempImageList.put(albumName, imageInfo);
            } else {
                tempList.put(albumName, tempList.get(albumName) + 1);
            }
        }

        ArrayList<ImageInfoExtra> list = new ArrayList<>();
        // Skips the camera tile at index 0: with 5 photos the adapter holds 6 items, so the cover
        // is item 1 and the count is 5. With no photos, item 0 and a count of 0 are used.
        if (mAdapter.getItemCount() > 1) {
            list.add(new ImageInfoExtra("所有图片", mAdapter.getItem(1), mAdapter.getItemCount() - 1));
        } else {
            list.add(new ImageInfoExtra("所有图片", mAdapter.getItem(0), mAdapter.getItemCount() - 1));
        }
        for (String key : tempList.keySet()) {
            // The bucket named cache is left out of the album list.
            if ("cache".equals(key))
                continue;
            ImageInfo imageInfo = tempImageList.get(key);
            Integer value = tempList.get(key);
            ImageInfoExtra item = new ImageInfoExtra(key, imageInfo, value);
            list.add(item);
        }
        cursor.close();

        initAlbumAdapterAndBind(list);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open album list before it leaves the screen.
        if (mAlbumRecyclerView.getVisibility() == View.VISIBLE) {
            showAlbumList(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示所有相册的列表
     *
     * @param show
     */
    private void showAlbumList(boolean show) {
        // The dim background and the list are shown or hidden together.
        viewBgSelectAlbum.setVisibility(show ? View.VISIBLE : View.GONE);
        mAlbumRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        TranslateAnimation mHiddenAction;
        if (show) {
            // Opening slides the list up from one full height below its place; closing slides it
            // down by its own height.
            mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
        }
        // 300 ms with a decelerating curve in both directions.
        mHiddenAction.setDuration(300);
        mHiddenAction.setInterpolator(new DecelerateInterpolator());
        mAlbumRecyclerView.startAnimation(mHiddenAction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case RESULT_CAMERA:
                if (Activity.RESULT_OK == resultCode) {
                    if (fileUri != null) {
                        // The Uri is cleared after use so a later result can't reuse an old shot.
                        cameraToPreview(fileUri.toString());
                        fileUri = null;
                    } else {
                        ToastUtil.toast(this, "图片获取失败");
                    }
                }
                break;

            case REQUEST_PREVIEW:
                // A 200 from the preview means it finished the flow, so its data is passed back to
                // the caller.
                if (resultCode == 200) {
                    setResult(200, data);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Wraps a single camera shot as a one-item list. In no-upload mode it returns the shot at once
     * with result code 200; otherwise it opens the preview.
     */
    private void cameraToPreview(String path) {
        Intent intent = new Intent(this, PhotosPreviewActivity.class);
        Bundle bundle = new Bundle();
        List<ImageInfo> list = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.path = path;
        list.add(imageInfo);

        if (mNoupload) {
            bundle.putSerializable("images", (Serializable) list);
            intent.putExtras(bundle);
            setResult(200, intent);
            finish();
        } else {
            bundle.putSerializable("photos", (Serializable) list);
            intent.putExtras(bundle);
            intent.putExtra("noupload", mNoupload);
            // Counts the new shot on top of the photos already selected.
            intent.putExtra("selected", mCurrentSelect + 1);
            intent.putExtra("maxcount", mLimitMaxSelectCount);
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Asks for the melvodex/cache folder on external storage to be deleted when the VM
            // exits; any exception is printed and ignored.
            String albumPath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "melvodex/cache/";
            File folder = new File(albumPath);
            folder.deleteOnExit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps on the album list go to the shared handler with isAlbum true.
     */
    private void initAlbumAdapterAndBind(ArrayList<ImageInfoExtra> list) {
        mAlbumAdapter = new FolderAdapter(this, list);
        mAlbumAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                ChoosePhotoActivity.this.onItemClick(true, view, position, position);
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mAlbumRecyclerView.setLayoutManager(layout);
        // The divider is added only once, because the album adapter is built only once.
        mAlbumRecyclerView.addItemDecoration(new SimpleLineDivider(this, R.color.common_separateline_color, R.dimen.common_separateline_height));
        mAlbumRecyclerView.setAdapter(mAlbumAdapter);
    }
}

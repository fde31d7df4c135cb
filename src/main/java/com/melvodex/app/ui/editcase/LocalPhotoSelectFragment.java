/*
 * Shows the device's images from MediaStore in a three-column grid, newest first, and reports
 * picks to a PhotoPreviewListener. Loading starts in onViewCreated only once storage permission is
 * held, either at once or through onRequestPermissionsResult. loadPic then starts loader 0 after a
 * 300 ms delay. onLoadFinished builds the adapter once from the cursor, after two fixed leading
 * entries. In cover mode the grid also reports its last scroll offset to an AppScrollListener when
 * a touch ends.
 */
package com.melvodex.app.ui.editcase;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.publish.PhotoAdapter;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.divider.PhotoPickerDivider;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoSelectFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, ObservableScrollViewCallbacks {
    /**
     * Request code for the permission prompt; onRequestPermissionsResult acts only on results
     * carrying this same code.
     */
    private static final int REQUEST_PEMISSION = 10;
    /**
     * While true, showPreview forwards nothing to the listener; setCamera sets it from outside and
     * any grid click clears it.
     */
    private boolean mIsCamera;
    /**
     * Column order matters: onLoadFinished reads the path by index 1, which is DATA.
     */
    protected static String[] PROJECTION = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT };
    @BindView(R.id.lv_album)
    ObservableRecyclerView mRecyclerView;
    private PhotoAdapter mAdapter;
    /**
     * Read from the "iscover" argument in onViewCreated; it turns on the scroll callbacks and
     * picks the label for the click event.
     */
    private boolean mIsCover = false;
    private PhotoPreviewListener mPrevieweListener;
    /**
     * Last offset from onScrollChanged, held until a touch ends and then passed to the
     * AppScrollListener.
     */
    private int mScrollY = 0;
    private AppScrollListener mAppScrollListener;

    /**
     * onViewCreated reads this "iscover" key from the arguments, so create the fragment through
     * this factory.
     */
    public static LocalPhotoSelectFragment newInstance(boolean isCover) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("iscover", isCover);
        LocalPhotoSelectFragment frag = new LocalPhotoSelectFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.local_photo_select_fragment;
    }

    public void setCamera(boolean isCamera) {
        this.mIsCamera = isCamera;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsCover = getArguments().getBoolean("iscover");
        if (mIsCover) {
            // Hands touch interception to the fragment_root view group so that it can take over
            // drags from the grid.
            mRecyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));
            mRecyclerView.setScrollViewCallbacks(this);
        }
        requestPermission();
    }

    private void requestPermission() {
        // Only the write storage permission is checked: if it is held, images load at once,
        // otherwise the answer comes back through onRequestPermissionsResult.
        int check = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PEMISSION);
        } else {
            loadPic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PEMISSION) {
            // An empty result array, as after a cancelled prompt, counts as a denial and shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPic();
            } else {
                ToastUtil.toast(getActivity(), "未能允许获取图片权限，获取图片失败");
            }
        }
    }

    private void loadPic() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left meanwhile; a detached fragment has no loaders.
                if (isAdded()) {
                    // Loader id 0 is the same id that onLoadFinished destroys.
                    getLoaderManager().<Cursor>initLoader(0, null, LocalPhotoSelectFragment.this);
                }
            }
        }, 300);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows come newest first by DATE_ADDED, so position 2 is the most recent image.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, "",
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        // After the first build the adapter always holds at least the two leading entries, so
        // every later delivery returns here and the grid is built only once.
        synchronized (LocalPhotoSelectFragment.class) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                return;
            }
        }
        // Entries of type 0 and type 1 always sit at positions 0 and 1, so the first image from
        // the cursor lands at position 2.
        ImageInfo item1 = new ImageInfo();
        item1.setType(0);
        ImageInfo item2 = new ImageInfo();
        item2.setType(1);
        List<ImageInfo> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        if (cursor != null) {
            List<ImageInfo> templist = new ArrayList<>();
            // Rewinds to before the first row so that the loop reads every row, whatever position
            // the cursor was left at.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(1);
                // Each DATA path goes through ImageInfo.pathAddPreFix before it is wrapped in an
                // ImageInfo.
                imagePath = ImageInfo.pathAddPreFix(imagePath);
                ImageInfo item = new ImageInfo(imagePath);
                templist.add(item);
            }
            list.addAll(templist);
        }
        mAdapter = new PhotoAdapter(getActivity(), list);
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object itemTag, int ItemPosition) {
                // Clearing the flag first lets this click's preview reach the listener even after
                // setCamera(true).
                mIsCamera = false;
                // The position counts the two leading entries, so the first image is item 2.
                ImageInfo info = mAdapter.getItem(ItemPosition);
                showPreview(info, ItemPosition, false);
                UmengUtil.onEvent(getActivity(), "ydt_008_e005", "选择图片页", mIsCover ? "选择手机相册-封面图" : "选择手机相册-正文");
            }
        });
        // For example, 5 images give a count of 7, so image 2 is previewed with isInit true; with
        // no images the count is 2 and nothing is previewed.
        if (mAdapter.getItemCount() > 2) {
            ImageInfo item = mAdapter.getItem(2);
            showPreview(item, 2, true);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Three spans with 6 dp spacing, matching the column count of the layout manager above.
        mRecyclerView.addItemDecoration(new PhotoPickerDivider(3, PixelUtil.dpToPx(6), PixelUtil.dpToPx(6)));
        mRecyclerView.setPadding(PixelUtil.dpToPx(3), PixelUtil.dpToPx(6), PixelUtil.dpToPx(3), 0);
        mRecyclerView.setAdapter(mAdapter);
        // Loader 0 is destroyed after one delivery, so later media changes do not reach this grid.
        getLoaderManager().destroyLoader(0);
    }

    private void showPreview(final ImageInfo info, int ItemPosition, boolean isInit) {
        // Needs a listener to be set and the camera flag to be false.
        if (mPrevieweListener != null && !mIsCamera) {
            mPrevieweListener.onCoverPreview(info, ItemPosition, isInit);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }

    public void setPhotoPreviewListener(PhotoPreviewListener previewListener) {
        this.mPrevieweListener = previewListener;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // This only receives events in cover mode, because onViewCreated registers the scroll
        // callbacks only then.
        if (mAppScrollListener != null) {
            mAppScrollListener.onUpOrCancelMotionEvent(scrollState, mScrollY);
        }
    }

    public void setAppScrollListener(AppScrollListener appScrollListener) {
        this.mAppScrollListener = appScrollListener;
    }
}

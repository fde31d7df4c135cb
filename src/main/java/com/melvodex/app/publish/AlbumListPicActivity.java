/*
 * Shows the images of one device album in a three-column grid and returns the chosen ones to the
 * caller. onCreate reads the album name and selection limit from the intent, then after a short
 * delay starts a loader that queries MediaStore images in that bucket, newest first. When the
 * cursor arrives, onLoadFinished turns each row into an ImageInfo and builds a PhotoAdapter. With
 * a limit of one a tap returns that image at once; otherwise taps toggle selection, a confirm bar
 * shows the count, and confirming sends the list back with RESULT_HAS_SELETED.
 */
package com.melvodex.app.publish;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.widget.divider.PhotoPickerDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumListPicActivity extends PhotoPickerBaseActivity {

    /**
     * Result code sent with the "images" extra; paths that finish without images set no result, so
     * the caller gets the activity default.
     */
    public static final int RESULT_HAS_SELETED = 601;

    @BindView(R.id.layout_selected_show)
    View mLayoutSelected;
    @BindView(R.id.lv_album)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_selecte_num)
    TextView mTvSelectedNum;

    /**
     * Album name that is both the query's selection argument and part of the title; a missing
     * extra leaves it null.
     */
    private String mSelect = "";
    /**
     * Selection limit: -1 means no limit, 1 switches to return-on-tap, other values cap
     * multi-selection in the adapter.
     */
    private int mMax = -1;
    private PhotoAdapter mAdapter;
    /**
     * Guards against stacking a second divider if onLoadFinished runs again with a new cursor.
     */
    private boolean mDividerAdded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);

        mSelect = getIntent().getStringExtra("select");
        mMax = getIntent().getIntExtra("max", -1);

        // The title is the fixed prefix followed by the album name, e.g. album Camera gives
        // 相册-Camera.
        setAppTitle(String.format("相册-%s", mSelect));

        // Starts the loader 300 ms later rather than inline; passing this activity as callbacks
        // means the base class must implement the loader callbacks for Cursor.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loader id 0 with no arguments; onCreateLoader reads mSelect directly instead.
                getLoaderManager().initLoader(0, null, AlbumListPicActivity.this);
            }
        }, 300);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds BUCKET_DISPLAY_NAME=? so the album name is bound as a selection argument rather
        // than spliced into the SQL text.
        String where = String.format("%s=?",
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

        // projection comes from the base class; onLoadFinished reads column 1 as the file path, so
        // that column's position must stay fixed.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                where,
                new String[]{String.valueOf(mSelect)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {

        List<ImageInfo> images = new ArrayList<>();

        // Rewinds so every row is read even if this cursor was iterated before; position -1 makes
        // the first moveToNext land on row 0.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            String path = ImageInfo.pathAddPreFix(data.getString(1));
            ImageInfo imageInfo = new ImageInfo(path);
            images.add(imageInfo);
        }

        // A new adapter replaces any earlier one on each load, so earlier selections are dropped.
        mAdapter = new PhotoAdapter(this, images);
        mAdapter.setMax(mMax);
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Single-pick mode returns the tapped image immediately as a one-element list
                // without touching selection state.
                if (mMax == 1) {
                    List<ImageInfo> list = new ArrayList<>();
                    list.add(mAdapter.getItem(position));

                    Intent intent = new Intent();
                    intent.putExtra("images", (Serializable) list);
                    setResult(RESULT_HAS_SELETED, intent);
                    finish();
                } else {
                    // updateChecked may refuse at the limit (it toasts and returns -1); the bar is
                    // refreshed from the real count either way.
                    mAdapter.updateChecked(position);
                    if (mAdapter.getSeletedSize() > 0) {
                        mLayoutSelected.setVisibility(View.VISIBLE);
                        // The button shows the count, e.g. two selected gives 确定(2).
                        mTvSelectedNum.setText("确定(" + mAdapter.getSeletedSize() + ")");
                    } else {
                        mLayoutSelected.setVisibility(View.GONE);
                        mTvSelectedNum.setText("0");
                    }
                }
            }
        });
        // Three columns, matching the span count given to PhotoPickerDivider.
        GridLayoutManager selectedLayout = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(selectedLayout);
        if (!mDividerAdded) {
            mRecyclerView.addItemDecoration(new PhotoPickerDivider(3, PixelUtil.dpToPx(6), PixelUtil.dpToPx(6)));
            mDividerAdded = true;
        }
        mRecyclerView.setPadding(PixelUtil.dpToPx(3), PixelUtil.dpToPx(6), PixelUtil.dpToPx(3), 0);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Copies the selected images into a list and returns them; with nothing selected it finishes
     * without a result. The list follows HashMap iteration order over positions, not grid order.
     */
    @OnClick(R.id.tv_selecte_num)
    public void onSelectFinish() {
        if (mAdapter.getSeletedSize() > 0) {
            // getSelected hands back the adapter's own map, so the copy must be taken before
            // clearSelected empties it below.
            List<ImageInfo> list = new ArrayList<>(mAdapter.getSelected().values());
            Intent intent = new Intent();
            intent.putExtra("images", (Serializable) list);
            setResult(RESULT_HAS_SELETED, intent);
        }
        // Also resets the checked flags on the images before closing.
        mAdapter.clearSelected();
        mLayoutSelected.setVisibility(View.GONE);
        finish();
    }

    /**
     * Cancel clears the selection and closes without setting a result.
     */
    @OnClick(R.id.tv_selecte_cancle)
    public void onSelectedCancle() {
        mLayoutSelected.setVisibility(View.GONE);
        mAdapter.clearSelected();
        finish();
    }


    /**
     * Consumes every menu item, returning true, and finishes only on the toolbar home button; the
     * VdsAgent calls are tracking hooks around that.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    /**
     * Left empty, so a reload request does nothing on this screen.
     */
    @Override
    public void onReload() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.albumlist_pic_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }
}

/*
 * Lists the device's photo albums and hands the chosen one to AlbumListPicActivity. onCreate sets
 * up the list and starts the MediaStore loader 300 ms later. The rows arrive in onLoadFinished,
 * which groups them by bucket name into ImageInfoExtra entries and shows them through a new
 * FolderAdapter. A tap starts AlbumListPicActivity for a result, passing the album name and the
 * same limit. onActivityResult forwards that screen's selection to this screen's caller and closes
 * this screen.
 */
package com.melvodex.app.publish;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.widget.divider.SimpleLineDivider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 所有相册：the device's albums (name, newest picture as cover, number of pictures). An album opens
 * AlbumListPicActivity with the "max" extra passed on; the pictures chosen there come back to the
 * caller unchanged, with result code 601 and the list under "images".
 */
public class AlbumListActivity extends PhotoPickerBaseActivity {

    /**
     * Request code for AlbumListPicActivity; onActivityResult only acts on results that come back
     * with it.
     */
    private static final int REQUEST_PICK = 20;

    @BindView(R.id.lv_album)
    RecyclerView mAlbumRecyclerView;

    private FolderAdapter mAdapter;
    /**
     * Read once in onCreate and passed on to every album opened from here.
     */
    private int mMax = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("相册");
        // -1 means no limit.
        mMax = getIntent().getIntExtra("max", -1);

        mAlbumRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAlbumRecyclerView.addItemDecoration(new SimpleLineDivider(this, R.color.common_separateline_color, R.dimen.common_separateline_height));

        // The loader is started 300 ms after creation, not at once; its rows come back through
        // onLoadFinished.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoaderManager().initLoader(0, null, AlbumListActivity.this);
            }
        }, 300);
    }

    /**
     * Rows come newest first, so an album's first row is its cover; later rows only add to the
     * count. Pictures in buckets named "cache" are left out.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Both maps are keyed by bucket name and keep first-seen order, so albums are listed by
        // their newest picture. Example: buckets A, B, A in that row order give counts {A=2, B=1},
        // with A listed first.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        LinkedHashMap<String, ImageInfo> covers = new LinkedHashMap<>();
        if (data != null) {
            // Rewinds before reading, so a cursor delivered again is read from its first row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                // Column 2 is the bucket name and column 1 the file path, in the order of the base
                // class's projection.
                String albumName = data.getString(2);
                // Rows without a bucket name are skipped as well, so they count toward no album.
                if (albumName == null || "cache".equals(albumName)) {
                    continue;
                }
                if (!counts.containsKey(albumName)) {
                    counts.put(albumName, 1);
                    covers.put(albumName, new ImageInfo(data.getString(1)));
                } else {
                    counts.put(albumName, counts.get(albumName) + 1);
                }
            }
        }

        List<ImageInfoExtra> albums = new ArrayList<>();
        // counts and covers get their keys at the same moment, so every name here has a cover.
        for (String name : counts.keySet()) {
            albums.add(new ImageInfoExtra(name, covers.get(name), counts.get(name)));
        }

        // A new adapter is built on every load, replacing the list shown before.
        mAdapter = new FolderAdapter(this, albums);
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(AlbumListActivity.this, AlbumListPicActivity.class);
                intent.putExtra("select", mAdapter.getItem(position).getmName());
                intent.putExtra("max", mMax);
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        mAlbumRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of an album, leaves this screen open so another
        // album can be chosen.
        if (requestCode == REQUEST_PICK && resultCode == AlbumListPicActivity.RESULT_HAS_SELETED) {
            setResult(AlbumListPicActivity.RESULT_HAS_SELETED, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.album_list_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
    }
}

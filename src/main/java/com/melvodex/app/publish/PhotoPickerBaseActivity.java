package com.melvodex.app.publish;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melvodex.app.FrameActivity;

/**
 * A screen that lists the device's pictures through the MediaStore. Subclasses start loading with
 * getLoaderManager().initLoader(id, null, this) and read the rows in onLoadFinished; column 1 of
 * every row is the file path.
 */
public abstract class PhotoPickerBaseActivity extends FrameActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    /**
     * All pictures, newest first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * Screens of this kind that show no picture grid ignore the rows.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}

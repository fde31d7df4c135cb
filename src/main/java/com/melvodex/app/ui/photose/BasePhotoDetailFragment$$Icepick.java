/*
 * Saves the fragment's @State fields into a Bundle and restores them, one key per field name,
 * through an Icepick Injector.Helper. The helper gets a key prefix built from this class's name.
 * Booleans and the int use typed getters and putters. The photo match, adapter data and pagination
 * travel as Serializable values and are cast back on restore. Both directions also run the
 * superclass injector, so state declared higher in the hierarchy is kept.
 */
package com.melvodex.app.ui.photose;

import android.os.Bundle;

import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.response.Pagination;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BasePhotoDetailFragment$$Icepick<T extends BasePhotoDetailFragment> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final Injector.Helper H = new Injector.Helper("com.melvodex.app.ui.photose.BasePhotoDetailFragment$$Icepick.", BUNDLERS);

    /**
     * A null Bundle means no saved state, so the fields keep their initial values. The superclass
     * restore runs only after this class's fields are assigned.
     */
    @Override public void restore(T target, Bundle state) {
        if (state == null) return;
        target.mShowToolbarInfo = H.getBoolean(state, "mShowToolbarInfo");
        target.mIsAdapterShowLoading = H.getBoolean(state, "mIsAdapterShowLoading");
        target.mPhotoMatch = (PhotoMatch) H.getSerializable(state, "mPhotoMatch");
        target.mAdapterData = H.getSerializable(state, "mAdapterData");
        target.mPagination = (Pagination) H.getSerializable(state, "mPagination");
        target.spliteposition = H.getInt(state, "spliteposition");
        target.mIsSticky = H.getBoolean(state, "mIsSticky");
        super.restore(target, state);
    }

    /**
     * The superclass state is written first, then each field under its own name. These are the
     * same keys that restore reads back.
     */
    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putBoolean(state, "mShowToolbarInfo", target.mShowToolbarInfo);
        H.putBoolean(state, "mIsAdapterShowLoading", target.mIsAdapterShowLoading);
        H.putSerializable(state, "mPhotoMatch", target.mPhotoMatch);
        H.putSerializable(state, "mAdapterData", target.mAdapterData);
        H.putSerializable(state, "mPagination", target.mPagination);
        H.putInt(state, "spliteposition", target.spliteposition);
        H.putBoolean(state, "mIsSticky", target.mIsSticky);
    }
}

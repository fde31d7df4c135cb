package com.melvodex.app.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvodex.app.ui.photoviewer.PhotoViewerFragment;

import java.util.List;

/**
 * One full-screen viewer page per image address. Pages away from the current one are dropped and
 * made again, so a long list of big pictures does not stay in memory.
 */
public class PhotoBigViewAdapter extends FragmentStatePagerAdapter {
    private List<String> mImages;

    public PhotoBigViewAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoViewerFragment.newInstance(mImages.get(position));
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }
}

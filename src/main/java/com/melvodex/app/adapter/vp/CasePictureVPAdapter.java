/*
 * Feeds a view pager with one CasePictureFragment per PhotoMatch, creating every fragment up front
 * so that mFragments stays index-aligned with mData. Pager calls and both lookup methods index by
 * position into these parallel lists, and refresh rebuilds or extends both lists before notifying
 * the pager.
 */
package com.melvodex.app.adapter.vp;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.ui.ydtcase.CasePictureFragment;

import java.util.ArrayList;
import java.util.List;

public class CasePictureVPAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<PhotoMatch> mData;
    private String mSharingId;
    private boolean mIsFromPhoto;

    public CasePictureVPAdapter(FragmentManager fm, @NonNull List<PhotoMatch> data,
                                String sharingId,
                                boolean isfromPhoto) {
        super(fm);
        // The caller's list is kept, not copied, so the clear and addAll in refresh also change
        // that list.
        this.mData = data;
        mFragments = new ArrayList<>();
        this.mSharingId = sharingId;
        this.mIsFromPhoto = isfromPhoto;
        for (int i = 0; i < data.size(); i++) {
            mFragments.add(CasePictureFragment.newInstance(mData.get(i), sharingId, mIsFromPhoto));
        }
    }

    public PhotoMatch getCurrentPhotoMatch(int position) {
        // Positions past the end are clamped to the last index, e.g. position 5 with 3 items reads
        // index 2; with an empty list the clamp gives -1 and get throws.
        if (position > mData.size() - 1) {
            position = mData.size() - 1;
        }
        return mData.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public PhotoMatch getCurrentPageData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void refresh(boolean refersh, List<PhotoMatch> data) {
        if (data != null) {
            // True replaces both lists, while false appends the new pages after the existing ones.
            // A null list changes nothing and sends no notification.
            if (refersh) {
                mData.clear();
                mFragments.clear();
            }
            mData.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                mFragments.add(CasePictureFragment.newInstance(data.get(i), mSharingId, mIsFromPhoto));
            }
            notifyDataSetChanged();
        }
    }

}

/*
 * Pager adapter with one PhotoDetailFragment per PhotoMatch, kept in the parallel lists mData and
 * mFragments, where index i of one belongs to index i of the other. The constructor builds every
 * fragment up front. After that, refresh appends or replaces pages and removeNotifycation drops
 * one. Each of these calls notifyDataSetChanged, and getItemPosition then tells the pager where
 * each fragment now sits.
 */
package com.melvodex.app.adapter.vp;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.ui.photose.PhotoDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailVpAdapter extends FragmentStatePagerAdapter {

    private List<PhotoMatch> mData;
    private List<Fragment> mFragments;
    private String mSharingId;
    private boolean removing = false;
    private boolean mIsFromPhoto = false;
    private boolean mShowOriginBtn = true;
    private boolean mIsUnReadCache = false;
    private int mWhereFrom = -1;

    public PhotoDetailVpAdapter(FragmentManager fm, @NonNull List<PhotoMatch> data, String sharingId, boolean isFromPhoto, boolean showOriginBtn, boolean isUnreadcache, String caseId, int whereFrom) {
        super(fm);
        this.mData = data;
        mFragments = new ArrayList<>();
        this.mSharingId = sharingId;
        this.mIsUnReadCache = isUnreadcache;
        mShowOriginBtn = showOriginBtn;
        mIsFromPhoto = isFromPhoto;
        mWhereFrom = whereFrom;
        for (int i = 0; i < mData.size(); i++) {
            // From a photo, each page takes its own match's case id; otherwise all pages share the
            // caseId argument.
            mFragments.add(PhotoDetailFragment.newInstance(mData.get(i), mSharingId, mIsFromPhoto, mShowOriginBtn, mIsUnReadCache, mIsFromPhoto ? mData.get(i).getCaseId() : caseId, i, mWhereFrom));
        }
    }

    public PhotoMatch getCurrentPhotoMatch(int pos) {
        // Positions past the end are clamped to the last page, e.g. pos 7 with 5 items reads index
        // 4.
        if (pos > mData.size() - 1) {
            pos = mData.size() - 1;
        }
        // The fragment's own PhotoMatch is preferred, and the list entry is used when that is
        // null.
        PhotoMatch p = ((PhotoDetailFragment) mFragments.get(pos)).getPhotoMatch();
        if (p != null) {
            return p;
        }
        return mData.get(pos);
    }
    /**
     * 直接删除fragment，以通知整个viewpager刷新
     *
     * @param pos
     */
    public void removeNotifycation(int pos) {
        mData.remove(pos);
        // Both lists must lose the same index to stay aligned.
        mFragments.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (position > mData.size() - 1) {
            position = mData.size() - 1;
        }
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments no longer in the list get POSITION_NONE, so the pager destroys their pages,
        // while kept ones report their new index.
        int index = mFragments.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }
    public PhotoMatch getCurrentPageData(int pos){
        return mData.get(pos);
    }

    @Override
    public int getCount() {
        return mData.size();
    }
    
    public void refresh(boolean clean,List<PhotoMatch> list){
    	if(list == null) return;
    	int start = 0;
    	if(clean){
        	start = 0;
        	mData.clear();
        	mFragments.clear();
        }else{
        	// When appending, new pages are numbered from the current size, e.g. with 10 items the
        	// first new page gets index 10.
        	start = mData.size();
        }
    	mData.addAll(list);
    	for (int i = 0; i < list.size(); i++) {
            mFragments.add(PhotoDetailFragment.newInstance(list.get(i), mSharingId, mIsFromPhoto, (start + i), mWhereFrom));
        }
    	notifyDataSetChanged();
    }
    public String getLastId(){
    	if(mData == null || mData.size()==0){
    		// With no data, "0" is returned as the last id.
    		return "0";
    	}
    	return mData.get(mData.size()-1).getMatchId();
    }

	public List<PhotoMatch> getData() {
		return mData;
	}
}

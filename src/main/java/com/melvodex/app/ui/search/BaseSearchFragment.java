/*
 * Holds the state that search result fragments share: the current keyword, the sort order, paging
 * position, whether the next request is a refresh or a sort, and a listener for scroll events.
 * updateKey resets that state for a new keyword, and subclasses build on it to issue their
 * requests.
 */
package com.melvodex.app.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.search.SearchResultCollectionHandleListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.ISearch;
import com.melvodex.app.widget.AppProgressBar;

public abstract class BaseSearchFragment extends BaseFragment implements ISearch {
    protected String mKey;
    protected AppProgressBar mProgressBarSort;
    protected boolean mIsSort = false;
    protected boolean mIsRefresh = true;
    protected int mOrder = 0;
    protected Pagination mPagination;
    protected SearchResultCollectionHandleListener mResultCollectionListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBarSort = new AppProgressBar(getContext());
    }

    @Override
    public void updateKey(String key) {
        // Ignored while the fragment is not attached, leaving the old key and paging state in
        // place.
        if (!isAdded()) return;
        mKey = key;
        mStateView.restore();
        mIsRefresh = true;
        mPagination = null;
        mIsSort = false;
    }

    public void setSearchResultCollectionHandleListener(SearchResultCollectionHandleListener listener) {
        this.mResultCollectionListener = listener;
    }
}

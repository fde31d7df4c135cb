/*
 * Shows a pull-to-refresh list of recommended items fetched from "/recommend". doLoadData fills
 * the adapter once: from saved instance state, else from the "v3_selection" cache, else empty
 * followed by a foreground request. A cache hit is shown at once and a background request
 * refreshes only the cache, leaving the list as is until the user pulls to refresh. Item clicks
 * parse the item's type and subtype and hand them to IntentUtils.
 */
package com.melvodex.app.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SelectionAdapter;
import com.melvodex.app.entity.Selection;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.SelectionResponse;
import com.melvodex.app.net.response.data.SelectionData;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends BaseFragment implements
	SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.refresh_list)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.selection_list)
    ListView mListView;
    private SelectionAdapter mAdapter;
    /**
     * Kept from onViewCreated so that doLoadData, called later, can restore from it.
     */
    private Bundle mSavedInstanceState;
    private static final String CACHE_LIST = "v3_selection";
    /**
     * Latest loaded data; saved in onSaveInstanceState, and when non-null doLoadData skips the
     * foreground request.
     */
    private SelectionData mData;

    public static SelectionFragment newInstance() {
	SelectionFragment fragment = new SelectionFragment();
	return fragment;
    }

    @Override
    public void onViewCreated(View view,
	    Bundle savedInstanceState) {
	mRefreshLayout.setColorSchemeResources(R.color.orange,
		R.color.refresh_color_1, R.color.refresh_color_2,
		R.color.refresh_color_3);
	mRefreshLayout.setOnRefreshListener(this);
	mSavedInstanceState = savedInstanceState;
    }

    public boolean isWillLoadData() {
	return mAdapter == null || mAdapter.getCount() <= 0;
    }

    public void doLoadData() {
	// The adapter, footer and click listener are set up only while the list is empty, so repeat
	// calls do nothing once items exist.
	if (mAdapter == null || mAdapter.getCount() <= 0) {
	    if (mSavedInstanceState != null) {
		try {
		mData = (SelectionData) mSavedInstanceState
			.getSerializable("data");
		List<Selection> data = mData.getRecommend();
		mAdapter = new SelectionAdapter(getActivity(), data);
		mRefreshLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		    e.printStackTrace();
		    mData = null;
		    mAdapter = new SelectionAdapter(getActivity(),
			    new ArrayList<Selection>());
		}
	    } else {
		mData = (SelectionData) ACache.get(getActivity()).getAsObject(
			CACHE_LIST);
		if (mData != null) {
		    List<Selection> data = mData.getRecommend();
		    mAdapter = new SelectionAdapter(getActivity(), data);
		    mRefreshLayout.setVisibility(View.VISIBLE);
		    // With updateCache true the response only rewrites the cache; the cached items stay on
		    // screen.
		    request(true);
		} else {
		    mAdapter = new SelectionAdapter(getActivity(),
			    new ArrayList<Selection>());
		}
	    }
	    mListView.setAdapter(mAdapter);
	    mListView.addFooterView(LayoutInflater.from(getActivity()).inflate(
		    R.layout.layout_list_end, null));
	    mListView.setOnItemClickListener(this);
	    if (mData  == null) {
		request(false);
	    }
	}
    }

    /**
     * Scales a size to the screen width while keeping its aspect ratio, with 720 as the width when
     * not attached. For 360x200 on a 720-wide screen, scaleX is 0.5 and the height 400; an
     * oldWidth of 0 gives an infinite height, cast to Integer.MAX_VALUE.
     */
    private FrameLayout.LayoutParams createLayoutParams(int oldWidth, int oldHeight) {
	int widht;
	if (isAdded()) {
	    DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
	    widht = dm.widthPixels;
	} else {
	    widht = 720;
	}
	double scaleX = (double) oldWidth / widht;
	double realHeight = oldHeight / scaleX;
	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widht,
		(int) realHeight);
	return params;
    }

    /**
     * In cache-update mode the request is silent: no progress, toast or error, and the adapter is
     * untouched. Both modes store a good response under CACHE_LIST with 86400 as its lifetime
     * argument.
     */
    private void request(final boolean updateCache) {
	AppHttpClient<SelectionResponse> client = new AppHttpClient<SelectionResponse>(
		getActivity(), this) {

	    @Override
	    public void onStart() {
		// Progress is shown only for a foreground request on an empty list.
		if (updateCache == false && mAdapter.getCount() == 0) {
		    mStateView.showProgress(true);
		}
	    }

	    @Override
	    public void onSuccess(SelectionResponse response) {
		if (response.isError()) {
		    if (updateCache == false) {
			ToastUtil.toast(getActivity(), response.getMessage());
		    }
		} else {
		    mData = response.getData();
		    mRefreshLayout.setVisibility(View.VISIBLE);
		    if (updateCache == false) {
			mAdapter.refresh(true, response.getData().getRecommend());
		    }
		    ACache.get(getActivity()).put(CACHE_LIST, mData,
			    86400);
		}
	    }

	    @Override
	    public void onError(VolleyError error) {
		if (updateCache == false) {
		    handleError(mAdapter.getCount() > 0, error);
		}
	    }

	    @Override
	    public void onFinish() {
		// Runs in both modes, clearing progress and stopping the pull-to-refresh spinner.
		mStateView.restore();
		mRefreshLayout.setRefreshing(false);
	    }
	};
	client.get("/recommend", null, SelectionResponse.class);
    }

    @Override
    public int getLayoutResId() {
	return R.layout.selection_list_fragment;
    }

    @Override
    public void onReload() {
	mStateView.restore();
	request(false);
    }

    @Override
    public void onRefresh() {
	request(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	if (!isAdded()) {
	    return;
	}
	// Positions include a header when there is one; with one header, a tap at position 1 maps to
	// item 0.
	if (mListView.getHeaderViewsCount() > 0) {
	    position--;
	}
	// This filters out the footer, whose position equals the item count.
	if (position < mAdapter.getCount()) {
	    Selection sel = mAdapter.getItem(position);
	    try {
		// A non-numeric type throws, is caught below, and nothing opens; a bad subtype just stays
		// 0.
		int type = Integer.parseInt(sel.getType());
		int subtype = 0;
		if (!TextUtils.isEmpty(sel.getSubtype())) {
		    try {
			subtype = Integer.parseInt(sel.getSubtype());
		    } catch (NumberFormatException e) {
			e.printStackTrace();
		    }
		}
		IntentUtils.onSelectionItemClick(getActivity(), type, subtype,
			sel.getId(), sel);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Stored only when present, which is why doLoadData must cope with a bundle lacking "data".
	if (mData != null) {
	    outState.putSerializable("data", mData);
	}
    }

}

/*
 * Shows guide tags grouped by category and opens a filtered single list when a tag is tapped.
 * onCreate draws any non-empty list cached under CACHE_NAME at once and then requests the tags
 * again in refresh mode; with no usable cache it requests them with a progress view. The
 * mIsUpdateCache flag, set by request before each call, tells the callback whether to drive the
 * state view and redraw or only to overwrite the cache. A static callback reaches the activity
 * through a weak reference and does nothing once it is gone. Each category becomes a header
 * followed by either an icon grid or a flow of text tags.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.worthiness.adapter.WorthinessTagGvAdapter;
import com.melvodex.app.worthiness.entity.WorthinessTag;
import com.melvodex.app.worthiness.entity.response.WorthinessTagData;
import com.melvodex.app.worthiness.entity.response.WorthinessTagResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class WorthinessFilterActivity extends FrameActivity {

	@BindView(R.id.layout_content)
	LinearLayout mLayoutContainer;
	@BindView(R.id.worthiness_filter_content)
	ScrollView mScrollView;
	/**
	 * True while a cached list is already on screen, so progress, errors and empty states are
	 * hidden and the fresh list only refreshes the cache.
	 */
	private boolean mIsUpdateCache = false;
	/**
	 * Cache key shared by the read in onCreate and the write in getFilterParamSuccess; both must
	 * use the same value.
	 */
	public static final String CACHE_NAME = "worthinessfilter_v2";
	private LayoutInflater mInflater;
	/**
	 * Created once in onCreate and reused by every request, including the ones made from onReload.
	 */
	private FilterParamCallback mCallback;
	/**
	 * One params object is shared by every header and tag block, giving each full width and
	 * wrap-content height.
	 */
	private LinearLayout.LayoutParams mTvLayoutParams;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		mCallback = new FilterParamCallback(this);
		mTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ACache aCache = ACache.get(this);
		Object obj = aCache.getAsObject(CACHE_NAME);
		// The cached object is only shown when it is a non-empty list; otherwise a normal request
		// runs with progress and error handling.
		if (obj != null) {
			List<WorthinessTagData> list = (List<WorthinessTagData>) obj;
			if (list != null && list.size() != 0) {
				mScrollView.setVisibility(View.VISIBLE);
				addView(list);
				// Refresh mode: the list from the cache stays on screen, and the response only
				// rewrites the cache for the next visit.
				request(true);
			} else {
				request(false);
			}
		} else {
			request(false);
		}
	}

	private void request(boolean isUpdateCache) {
		// Set before the request is sent, because the callback reads this flag to choose between a
		// visible load and a silent refresh.
		mIsUpdateCache = isUpdateCache;
		NoLeakHttpClient<WorthinessTagResponse> httpClient = new NoLeakHttpClient<>(getLocalClassName(),
				mCallback);
		httpClient.get("/community/guidetags", null, WorthinessTagResponse.class);
	}

	private void addView(List<WorthinessTagData> list) {
		// Clearing first means a second call rebuilds the screen instead of adding a copy of every
		// category.
		mLayoutContainer.removeAllViews();
		for (WorthinessTagData mData : list) {
			TextView tv_header = (TextView) mInflater.inflate(R.layout.worthiness_tag_header, null);
			tv_header.setText(mData.getName());
			tv_header.setLayoutParams(mTvLayoutParams);
			mLayoutContainer.addView(tv_header);
			// isIcon picks the layout: true gives a GridView fed by the adapter, false gives a
			// FlowLayout of text views.
			if (mData.isIcon()) {
				mLayoutContainer.addView(createIconView(mData, mData.getName()));
			} else {
				mLayoutContainer.addView(createNoIconView(mData, mData.getName()));
			}
		}
	}

	private View createIconView(WorthinessTagData mData, final String categoryName) {
		final LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.worthiness_tag_withicon, null);
		GridView gridView = (GridView) layout.findViewById(R.id.tag_gridview);
		final WorthinessTagGvAdapter adapter = new WorthinessTagGvAdapter(this, mData.getTags());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The tapped tag comes from the adapter by grid position, so the adapter list and
				// the grid items must stay in the same order.
				returnBack(adapter.getItem(position), categoryName);
			}
		});
		layout.setLayoutParams(mTvLayoutParams);
		return layout;
	}

	/**
	 * Does nothing when tag is null; otherwise it opens the single list and closes this screen, so
	 * going back from that list skips the filter.
	 */
	private void returnBack(WorthinessTag tag, String categoryName) {
		if (tag != null) {
			String classX = tag.getClassX();
			String tagid = tag.getTagid();
			String name = tag.getName();
			// The map has exactly one entry, the tag's classX as key and its tagid as value; for
			// example classX "style" with tagid "12" gives {style=12}.
			Map<String, String> map = new HashMap<>();
			map.put(classX, tagid);
			Intent intent = new Intent(this, WorthinessSingleListActivity.class);
			// HashMap is Serializable, so the cast lets the map travel as an intent extra under
			// "params".
			intent.putExtra("params", (Serializable) map);
			intent.putExtra("breadcrumb", name);
			startActivity(intent);
			finish();
			// The analytics event is still sent after finish, since finish only schedules the
			// activity to close.
			UmengUtil.onEvent(this, "guide_choose", categoryName, name);
		}
	}

	private View createNoIconView(WorthinessTagData mData, final String categoryName) {
		LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.worthiness_tag_noicon, null);
		FlowLayout flowLayout = (FlowLayout) layout.findViewById(R.id.tag_flowlayout);
		List<WorthinessTag> tags = mData.getTags();
		// A category with null or empty tags still gets its header and an empty flow layout.
		if (null != tags && tags.size() > 0) {
			for (final WorthinessTag tag : tags) {
				flowLayout.addView(createNoIconTextView(tag, categoryName));
			}
		}
		layout.setLayoutParams(mTvLayoutParams);
		return layout;
	}

	private View createNoIconTextView(final WorthinessTag tag, final String categoryName) {
		TextView textView = (TextView) mInflater.inflate(R.layout.no_icon_textview, null);
		textView.setText(tag.getName());
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		// Both margins are 10dp turned into pixels for this screen's density, so the spacing
		// between tags looks the same on every device.
		params.topMargin = PixelUtil.dip2px(this, 10);
		params.leftMargin = PixelUtil.dip2px(this, 10);
		textView.setLayoutParams(params);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				returnBack(tag, categoryName);
			}
		});
		return textView;
	}

	@Instrumented
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		VdsAgent.onOptionsItemSelected(this, item);
		// Only the home arrow closes the screen, but every item counts as handled because true is
		// returned either way.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		VdsAgent.handleClickResult(new Boolean(true));
		return true;
	}

	@Override
	public void onReload() {
		mStateView.restore();
		// A reload always runs as a normal request, so progress and error views show even if a
		// cached list was drawn before.
		request(false);
	}

	/**
	 * Static and holding only a weak reference, so a pending request does not keep a closed
	 * activity alive; every method returns early once the reference is cleared.
	 */
	static class FilterParamCallback implements RequestCallback<WorthinessTagResponse> {

		WeakReference<WorthinessFilterActivity> mActivity;

		public FilterParamCallback(WorthinessFilterActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void onStart() {
			if (mActivity.get() == null) {
				return;
			}
			// Progress shows only when there is no cached content on screen.
			if (!mActivity.get().mIsUpdateCache) {
				mActivity.get().mStateView.showProgress(true);
			}
		}

		@Override
		public void onSuccess(WorthinessTagResponse response) {
			if (mActivity.get() == null) {
				return;
			}
			mActivity.get().getFilterParamSuccess(response);
		}

		@Override
		public void onError(VolleyError error) {
			if (mActivity.get() == null) {
				return;
			}
			// Errors are silent during a cache refresh, since the cached list stays visible.
			if (!mActivity.get().mIsUpdateCache) {
				ErrorHandle.error(mActivity.get(), mActivity.get().mStateView, false, error);
			}
		}

		@Override
		public void onStringReqSuccess(String response) {

		}

		@Override
		public void onFinish() {
			if (mActivity.get() == null) {
				return;
			}
			// Restores the state view after every request, whether it succeeded or failed.
			mActivity.get().mStateView.restore();
		}
	}

	private void getFilterParamSuccess(WorthinessTagResponse response) {
		// A server-side error shows its message and the network-error view only when nothing
		// cached is on screen; the cache is left unchanged.
		if (response.isError()) {
			if (!mIsUpdateCache) {
				ToastUtil.toast(this, response.getMessage());
				mStateView.showNetworkError(true);
			}
			return;
		}
		List<WorthinessTagData> list = response.getData();
		if (list != null && list.size() != 0) {
			// Any non-empty list replaces the cache even in refresh mode, but the screen is
			// redrawn only when it was not filled from the cache.
			ACache.get(this).put(CACHE_NAME, (Serializable) list, 2073600);
			if (!mIsUpdateCache) {
				mScrollView.setVisibility(View.VISIBLE);
				addView(list);
			}
		} else {
			// An empty or null list shows the empty view only on a normal load and never clears
			// the cache.
			if (!mIsUpdateCache) {
				mStateView.showEmptyView(true);
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.worthiness_filter_activity;
	}

	@Override
	public boolean isInitStateView() {
		return true;
	}

	@Override
	public int getNavigationIcon() {
		return R.drawable.ic_arrow_back_black_24dp;
	}
}

/*
 * Shows a two-column, paged list of items related to one id, fetched from an endpoint chosen by
 * the fragment's arguments, and lets the user open an item or toggle its like. request builds each
 * page call, and ShoppinglistCallback routes its start, success, error and finish into the onReq
 * methods; onFav sends a like call whose FavCallback feeds the onFav methods. mIsRefresh is shared
 * state: while true every request asks for page 1, and onLoadMore sets it false before asking for
 * the next page. Both callbacks hold the fragment weakly and do nothing once it has been
 * collected.
 */
package com.melvodex.app.commodity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.commodity.adapter.ReleteSharingListAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.common.BusniessSharingClickUtil;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.RelateSharingListResponse;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RelateSharingListFragment extends
		BaseDetailSharingFragment implements SwipeRefreshLayout.OnRefreshListener,
		RecyclerViewItemClickListener,
		ReleteSharingListAdapter.OnFavClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {


	@BindView(R.id.refresh_shoppinglist)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.shoppinglist_gv)
	RecyclerView mRecyclerView;

	private ReleteSharingListAdapter mAdapter;

	/**
	 * True until onLoadMore runs; onRefresh and onReload set it back, so the next request asks for
	 * page 1 again.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Taken from the latest successful non-empty response; onLoadMore asks it whether another page
	 * exists and request reads the next page number from it.
	 */
	private Pagination mPagination;
	private AppProgressBar mProgressBar;

	private boolean mIsSharingDetail = false;
	private int mWhereFrom = 0;
	private int mWhereFrom2 = -1;
	private String mId;

	private boolean mStateNotCenter;
    private String mAdPosition;  // 广告位置
    private String mArticleTitle;  // 相似商品对应的文章标题


    /**
     * Short form used when the list is not shown on a sharing detail page and uses the centred
     * layout, so both flags are passed as false.
     */
    public static RelateSharingListFragment newInstance(String id,
			int whereFrom, int whereFrom2, String articleTitle) {
		return newInstance(id, whereFrom, whereFrom2, false, false, articleTitle);
	}

	public static RelateSharingListFragment newInstance(String id,
			int whereFrom, int whereFrom2, boolean isSharingDetail, boolean stateNotCenter, String articleTitle) {
		Bundle args = new Bundle();
		RelateSharingListFragment fragment = new RelateSharingListFragment();
		args.putString("id", id);
		args.putInt("whereFrom", whereFrom);
		args.putInt("whereFrom2", whereFrom2);
		args.putBoolean("sharingdetail", isSharingDetail);
		args.putBoolean("statenotcenter", stateNotCenter);
		args.putString("article_title", articleTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These fields are filled before super.onCreateView runs, and getLayoutResId reads
		// mStateNotCenter.
		mId = this.getArguments().getString("id");
		mWhereFrom = this.getArguments().getInt("whereFrom");
		mWhereFrom2 = this.getArguments().getInt("whereFrom2");
		mStateNotCenter = this.getArguments().getBoolean("statenotcenter");
		mIsSharingDetail = this.getArguments().getBoolean("sharingdetail");
        mArticleTitle = this.getArguments().getString("article_title");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mProgressBar = new AppProgressBar(getActivity());
		mRefreshLayout.setOnRefreshListener(this);
		mAdapter = new ReleteSharingListAdapter(getActivity(), new ArrayList<RelateSharing>());

		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnFavClickListener(this);
		// Two columns per row, so each ordinary item takes one column.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

		// the last item (load-more footer) spans the whole row
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				if (position == mAdapter.getItemCount() - 1) {
					return 2;
				}
				return 1;
			}
		});

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

		// mIsRefresh still holds its initial true here, so this first call asks for page 1.
		request(true);
	}

	@Override
	public int getLayoutResId() {
		// mStateNotCenter, set in onCreateView from the "statenotcenter" argument, picks between
		// the two layouts.
		return mStateNotCenter ? R.layout.shopping_list_notcenter_fragment
				: R.layout.shopping_list_fragment;
	}

	@Override
	public void onReload() {
		mIsRefresh = true;
		// The state view is cleared before the page-1 request so its start callback can show
		// progress again.
		mStateView.restore();
		request(false);
	}

	private void onFavStart() {
		if (mProgressBar != null) {
			mProgressBar.show();
		}
	}

	private void onFavError(VolleyError error) {
		ErrorHandle.error(getActivity(), null, true, error);
	}

	private void onFavFinish() {
		if (mProgressBar != null) {
			mProgressBar.dismiss();
		}
	}

	private void onFavSuccess(BaseFavResponse response, int position) {
		if (response == null) {
			return;
		}

		// On an error reply the server message is shown, and code -1 also opens the login screen.
		if (response.isError()) {
			ToastUtil.toast(getActivity(), response.getMessage());
			if (response.getCode() == -1) {
				IntentUtils.login(getActivity());
			}
		} else {
			// The score toast appears only for a positive score; the like state at position is
			// flipped either way once the call succeeds.
			if (response.getData() != null && response.getData().getScore() > 0) {
				ToastUtil.toastFav(getActivity(), response.getData().getScore());
			}

			mAdapter.changeFavStatus(position);
		}
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		request(false);
	}

	private void onReqStart(boolean isLoadMore) {
		// The full-page progress view appears only when nothing is listed yet, so a
		// pull-to-refresh over existing items keeps them visible.
		if (mAdapter.getItemCount() == 0 && !isLoadMore) {
			mStateView.showProgress(true);
		}
	}

	private void onReqSuccess(boolean isLoadMore,
			RelateSharingListResponse response) {

		// Error replies change the state view only when not loading more, so a failed extra page
		// leaves the shown items alone.
		if (response.isError()) {
			if (!isLoadMore) {
				ToastUtil.toast(getContext(), response.getMessage());
				mStateView.showNetworkError(true);
			}
		} else if (response.getData().getSharings() == null
				|| response.getData().getSharings().size() == 0) {
			// An empty page-1 reply swaps the list for the empty view; an empty later page changes
			// nothing.
			if (mIsRefresh) {
				mStateView.showEmptyView(true);
				mRefreshLayout.setVisibility(View.GONE);
			}
		} else {
			// Pagination and ad position are replaced from each successful non-empty reply, and
			// mIsRefresh goes to the adapter with the new items.
			if (!isLoadMore) {
				mPagination = response.getData().getPagination();
				mRefreshLayout.setVisibility(View.VISIBLE);

                mAdPosition = response.getData().getAdPosition();

                mAdapter.refresh(mIsRefresh, response.getData().getSharings());
			}
		}
	}

	private void onReqError(boolean isLoadMore, VolleyError error) {
		if (!isLoadMore) {
			// Passes whether the list already has items, along with the state view.
			ErrorHandle.error(getActivity(), mStateView,
					mAdapter.getItemCount() > 0, error);
		}
	}

	private void onReqFinish() {
		mStateView.restore();
		mRefreshLayout.setRefreshing(false);
		// Clears the footer's loading flag and redraws the last row, the footer, so its spinner
		// stops.
		if (mAdapter.isLoading()) {
			mAdapter.setLoading(false);
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
	}

	/**
	 * Holds the fragment weakly, so a pending request does not keep it alive; every callback
	 * returns early once it is gone.
	 */
	static class ShoppinglistCallback implements
			RequestCallback<RelateSharingListResponse> {
		WeakReference<RelateSharingListFragment> mFragment;
		/**
		 * Whether the request asked for page 1; a load-more page that lands after a refresh was
		 * asked for is dropped.
		 */
		boolean mRefresh;

		public ShoppinglistCallback(RelateSharingListFragment fragment, boolean refresh) {
			mFragment = new WeakReference<RelateSharingListFragment>(fragment);
			mRefresh = refresh;
		}

		@Override
		public void onStart() {
			if (mFragment.get() == null) {
				return;
			}
			mFragment.get().onReqStart(false);
		}

		@Override
		public void onSuccess(RelateSharingListResponse response) {
			// && binds tighter than ||: a page-2 reply (mRefresh false) that arrives after the
			// user pulled to refresh (mIsRefresh true) is dropped.
			if (mFragment.get() == null || !mRefresh && mFragment.get().mIsRefresh) {
				return;
			}
			mFragment.get().onReqSuccess(false, response);
		}

		@Override
		public void onStringReqSuccess(String response) {

		}

		@Override
		public void onError(VolleyError error) {
			if (mFragment.get() == null) {
				return;
			}
			mFragment.get().onReqError(false, error);
		}

		@Override
		public void onFinish() {
			if (mFragment.get() == null) {
				return;
			}
			mFragment.get().onReqFinish();
		}
	}

	private void request(boolean isLoadMore) {

		Map<String, String> params = new HashMap<>();

		// The default stays in place when the item is not on a sharing detail page and mWhereFrom
		// is outside 0 to 3.
		String url = "/itemrecommend/case";
		if (mIsSharingDetail) {
			url = "/itemrecommend/sharing";
		} else {
			switch (mWhereFrom) {
			case 0:
				url = "/itemrecommend/photo";
				break;
			case 1:
				url = "/itemrecommend/case";
				break;
			case 2:
				url = "/itemrecommend/guide";
				break;
			case 3:
				url = "/itemrecommend/sharing";
				break;
			}
		}

		// Example: mIsRefresh false and a pagination whose next is 3 sends page=3; with mIsRefresh
		// false and no pagination yet, no page parameter is sent.
		if (mIsRefresh) {
			params.put("page", "1");
		} else if (mPagination != null) {
			params.put("page", String.valueOf(mPagination.getNext()));
		}

		if (this.isLogin()) {
			params.put("userId", mUserInfo.getUser_id());
		}

		params.put("id", mId);
		NoLeakHttpClient<RelateSharingListResponse> client = new NoLeakHttpClient<>(
				this, new ShoppinglistCallback(this, mIsRefresh));
		client.get(url, params, RelateSharingListResponse.class);
	}

	@Override
	public View getScrollView() {
		return mRecyclerView;
	}

	@Override
	public void onItemClick(Object data, int position) {
        // Ignores clicks at positions at or beyond the current item count.
        if(position>=mAdapter.getItemCount()){
            return;
        }

		switch (mWhereFrom) {
		case 0: // 图片宝贝
			UmengUtil.onEvent(getActivity(), "ydt_005_e001",
					"图片宝贝详情页点击情况", "点击相似宝贝信息流");
			break;
		case 1: // 全屋记宝贝
			UmengUtil.onEvent(getActivity(), "ydt_006_e002",
					"全屋记宝贝详情页点击情况", "点击相似宝贝信息流");
			break;
		case 2: // 达人说宝贝详情页
			UmengUtil.onEvent(getActivity(), "ydt_007_e002",
					"达人说宝贝详情页点击情况", "点击相似宝贝信息流");
			break;
		case 3: // 荐货页宝贝详情
			UmengUtil.onEvent(getActivity(), "ydt_007_e002",
					"荐货页宝贝详情点击情况", "点击相似宝贝信息流");
			break;
		default:
			break;
		}
		 
		// Independent of the first switch, so one click can log an event under each source value,
		// plus the event that follows.
		switch (mWhereFrom2) {
		case 0:
			UmengUtil.onEvent(getActivity(), "ydt_002_e003","图片宝贝详情页点击情况", "点击相似宝贝信息流");
			break;
		case 1:
			UmengUtil.onEvent(getActivity(), "ydt_006_e003","图片宝贝详情页点击情况", "点击相似宝贝信息流");
			break;
		default:
			break;
		}
		 
		UmengUtil.onEvent(getActivity(), "ydt_012_e003","按钮点击分布","相似商品");
		 

		RelateSharing relateSharing = (RelateSharing) data;
		// Offline items open the screen built from their jump data; a null intent does nothing and
		// any exception is only printed.
		if (relateSharing.isOffline()) {
			try {
				Intent intent = PushIntentFactory.getIntent(getContext(),
						relateSharing.getJump());
				if (intent != null) {
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BuyUtil.onSharingClick(getActivity(), relateSharing.getKeyId(),
					relateSharing.getUrl(), relateSharing.getDetailTo(),
					relateSharing.getType(), mWhereFrom, mWhereFrom2,
					relateSharing.getSharingId(),mArticleTitle);
		}

        // mAdPosition comes from the latest successful non-empty list reply and is reported with
        // this item's ad id.
        BusniessSharingClickUtil.click(relateSharing.getAdId(),mAdPosition,"click");
    }

	@Override
	public void onFav(int index, RelateSharing relateSharing) {
		if (!isAdded()){
			return;
		}

		if (!this.isLogin()) {
			ToastUtil.toast(getActivity(), R.string.please_login_firstly);
			IntentUtils.login(getActivity());
			return;
		}

		// current like state of the item
		int status = 0;
		// Example: an item currently liked sends status=1, one not liked sends status=0.
		if (relateSharing.isLike()) {
			status = 1;
		}

		NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(
				this, new FavCallback(this, index));
		Map<String, String> params = new ArrayMap<>();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("status", status + "");
		params.put("sharingId", relateSharing.getSharingId());
		params.put("sharing_key", relateSharing.getKeyId());
		// The progress dialog shown in onFavStart stays up until FavCallback.onFinish calls
		// onFavFinish.
		client.get("/sharing/like", params, BaseFavResponse.class);

	}

	static class FavCallback implements RequestCallback<BaseFavResponse> {
		WeakReference<RelateSharingListFragment> weak;
		/**
		 * Adapter index of the row whose like was toggled, fixed when the request is made.
		 */
		int favPos;

		public FavCallback(RelateSharingListFragment fragment, int pos) {
			weak = new WeakReference<>(fragment);
			favPos = pos;
		}

		@Override
		public void onStart() {
			if (weak.get() == null) {
				return;
			}
			weak.get().onFavStart();
		}

		@Override
		public void onSuccess(BaseFavResponse response) {
			if (weak.get() == null) {
				return;
			}
			weak.get().onFavSuccess(response, favPos);
		}

		@Override
		public void onStringReqSuccess(String response) {

		}

		@Override
		public void onError(VolleyError error) {
			if (weak.get() == null) {
				return;
			}
			weak.get().onFavError(error);
		}

		@Override
		public void onFinish() {
			if (weak.get() == null) {
				return;
			}
			weak.get().onFavFinish();
		}
	}



	@Override
	public void onLoadMore() {
		// Runs only when the pagination reports a further page and no load is already in flight.
		if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
			if (NetWorkUtil.isNetworkConnected(getActivity())) {
				// The adapter change and request are posted to run 10 ms later, outside the scroll
				// callback that called onLoadMore.
				HandlerUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						mAdapter.setLoading(true);
						mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
						// Setting this false makes request ask for mPagination's next page and
						// marks the callback as a load-more one.
						mIsRefresh = false;
						request(false);
					}
				}, 10);
			} else {
				ToastUtil.toast(getActivity(), R.string.no_net_error);
			}
		}
	}
}

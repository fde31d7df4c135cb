/*
 * Shows the photos attached to a sharing in a RecyclerView and lets the user page through them,
 * open them or like them. Callers seed the list, pagination and sharing through the setters, then
 * onViewCreated reads the arguments and builds the adapter from that state. Scrolling calls
 * onLoadMore, which fetches the next page from /sharing/detailnew and hands the photos to the
 * adapter. A photo click passes the adapter's list to PhotoScanActivity, and a like click sends
 * /case/PhotoLike or /case/DelPhotoLike. Both requests report back through static callbacks that
 * hold the fragment weakly.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.melvodex.app.App;
import com.melvodex.app.commodity.ui.fragment.BaseDetailSharingFragment;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.entity.GoodsDetailSharing;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.GoodsDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TheyUseFragment extends BaseDetailSharingFragment implements
		RecyclerViewItemClickListener2, TheyUsePhotoAdapter.FavPhotoListener,
		RecyclerViewLoadMoreListener.OnLoadMoreListener {

	/**
	 * Adapter position of the photo whose like request was sent last; onReqFavoriteSuc reads it,
	 * so if requests overlap, the most recent click's position is the one updated.
	 */
	private int mFavPostion;
	private List<PhotoMatch> mData;
	private ReqGoodsDetailCallback mCallback;
	/**
	 * Picks which analytics event onItemClick logs; 0, 1 and 2 each have an event and other values
	 * log nothing from this switch.
	 */
	private int mWhereFrom;
	/**
	 * Starts at -1, which matches no case, but onViewCreated overwrites it with the argument
	 * stored by newInstance.
	 */
	private int mWhereFrom2=-1;
	/**
	 * While null, request() sends nothing, so paging needs a pagination from setPagination or from
	 * an earlier response.
	 */
	private Pagination mPagination;
    private String mId;
    private String mKeyId;
	private TheyUsePhotoAdapter mPhotoAdapter;
    /**
     * Passed to the adapter's refresh; onLoadMore sets it to false before each page request.
     */
    private boolean mIsRefresh = true;
	private FavoriteCallback mFavPhotoCallback;
	private GoodsDetailSharing mSharing;
	private AppProgressBar progressDialog;
	private long mLastTime=0;
	
	@Bind(R.id.recyclerview)
	RecyclerView mRecyclerView;

	/**
	 * The keys stored here must match the ones onViewCreated reads back.
	 */
	public static TheyUseFragment newInstance(String id,String keyId,int whereFrom,int WhereFrom2) {
		final Bundle args = new Bundle();
		TheyUseFragment fragment = new TheyUseFragment();
		args.putString("id", id);
		args.putString("keyid", keyId);
		args.putInt("whereFrom", whereFrom);
        args.putInt("whereFrom2", WhereFrom2);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The setters should run before onViewCreated, because setupRecyclerView reads mData and
	 * mPagination when it builds the adapter.
	 */
	public void setPagination(Pagination pagination){
		this.mPagination=pagination;
	}
	
	public void setData(List<PhotoMatch> mData) {
		this.mData = mData;
	}
	
	public void setSharing(GoodsDetailSharing mSharing) {
		this.mSharing = mSharing;
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.they_use_fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments are read here, so mId, mKeyId and the source codes stay unset until the view
		// exists.
		mId = getArguments().getString("id");
		mWhereFrom = getArguments().getInt("whereFrom");
        mWhereFrom2 = getArguments().getInt("whereFrom2");
		mKeyId=getArguments().getString("keyid");
		
		progressDialog=new AppProgressBar(getActivity());
		
		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		mStateView.restore();
		mRecyclerView.setLayoutManager(layoutManager);
		// The load-more listener calls back into onLoadMore while the list scrolls.
		mRecyclerView
				.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
		mRecyclerView.setHasFixedSize(false);
		setupRecyclerView();

	}

	public void setupRecyclerView() {
		if (mData == null) {
			mData = new ArrayList<PhotoMatch>();
		}
		// A list of exactly one item also shows the empty view, yet the adapter is still built and
		// attached below.
		if(mData.size()<=1){//没数据
			mStateView.showEmptyView(true);
		}
		
		mPhotoAdapter = new TheyUsePhotoAdapter(getContext(),
				Glide.with(this), mData,mKeyId);
		// The first load-more permission comes from whatever pagination was set before the view
		// was created.
		mPhotoAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
		mPhotoAdapter.setOnItemClickListener2(this);
		mRecyclerView.setAdapter(mPhotoAdapter);
		mPhotoAdapter.setOnFavPhotoListener(this);
	}
	
	@Override
	public void onLoadMore() {
		// A page is requested only if the pagination allows more, no load is already running and
		// the network is connected; without a network the user sees a toast instead.
		if(Pagination.canLoadeMore(mPagination)){
			if (!mPhotoAdapter.isLoading()) {
				if (NetWorkUtil.isNetworkConnected(getActivity())) {
					// The adapter is marked as loading inside the delayed runnable, and its last
					// position is refreshed; for example, with 5 items, position 4 is notified.
					HandlerUtil.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPhotoAdapter.setLoading(true);
							mPhotoAdapter.notifyItemChanged(mPhotoAdapter
									.getItemCount() - 1);
							mIsRefresh = false;
							request();
						}
					}, 10);
				} else {
					ToastUtil.toast(getActivity(), R.string.no_net_error);
				}
			}
		}
	}
	
	/**
	 * The callback is created once and reused for every request, while a new client is built for
	 * each call.
	 */
	private void request() {
		if(mCallback==null){
			mCallback = new ReqGoodsDetailCallback(this);
		}
		if(mPagination!=null){
	        final NoLeakHttpClient<GoodsDetailResponse> client = new NoLeakHttpClient<GoodsDetailResponse>(
	                this, mCallback);
	        final Map<String, String> params = new ArrayMap<String, String>();
	        params.put("id", mId);
	        if(isLogin()){
	        	params.put("currentUserId", mUserInfo.getUser_id());
	        }
	        // The page number is the pagination's next value turned into a string; for example, a
	        // next value of 3 is sent as "3".
	        params.put("page", mPagination.getNext()+"");
	        params.put("addvisit","1");
	        client.get("/sharing/detailnew", params, GoodsDetailResponse.class);
		}
    }
	
	private void onReqDetailStart(){
		mStateView.showProgress(true);
	}
	
	/**
	 * An error response only shows its message and leaves mPagination as it was. A success
	 * replaces mPagination, so the next onLoadMore asks for the page after this one. A page
	 * containing exactly one picture turns the adapter's Pinterest mode off.
	 */
	private void onReqDetailSuccess(GoodsDetailResponse response){
        if (response.isError()) {
        	ToastUtil.toast(getActivity(), response.getMessage());
        } else {
        	mPagination=response.getData().getPagination();

            if(response.getData().getPics()!=null && response.getData().getPics().size()==1){
            	mPhotoAdapter.setPinterest(false);
            }
            
            mPhotoAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mPhotoAdapter.refresh(mIsRefresh, response.getData().getPics());
        }
    }
	
	private void onReqDetailError(VolleyError error){
        ErrorHandle.error(getActivity(), mStateView, false, error);
    }
	
	/**
	 * Clears the adapter's loading flag, which onLoadMore checks before it will send another page
	 * request.
	 */
	private void onReqDetailFinish(){
        mStateView.restore();
        mPhotoAdapter.setLoading(false);
    }
	
	@Override
	public void onReload() {
	}

	@Override
	public void onEmptyClick() {
	}

	@Override
	public View getScrollView() {
		return mRecyclerView;
	}

	/**
	 * Does nothing until setSharing has supplied a sharing. Each source switch may log one event,
	 * and a third event is always logged. The adapter's full list is put on the App and into
	 * ACache under "temp_photo", and any exception from the App step is only printed. The index,
	 * pagination and sharing key let PhotoScanActivity open at the clicked photo and continue
	 * paging.
	 */
	@Override
	public void onItemClick(View view, Object item, int position) {
		
		if(mSharing!=null){
			Intent it=new Intent(getContext(),PhotoScanActivity.class);
			it.putExtra("singlepic", false);
			switch (mWhereFrom) {
			case 0:
				UmengUtil.onEvent(getActivity(), "ydt_005_e001", "图片宝贝详情页点击情况", "点击关联图片信息流");
				break;
			case 1:
				UmengUtil.onEvent(getActivity(), "ydt_006_e002", "全屋记宝贝详情页点击情况", "点击关联图片信息流");
				break;
			case 2:
				UmengUtil.onEvent(getActivity(), "ydt_007_e002", "达人说宝贝详情页点击情况", "点击关联图片信息流");
				break;
			default:
				break;
			}
			switch (mWhereFrom2) {
			case 0:
				UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片宝贝详情页点击情况", "点击关联图片信息流");
				break;
			case 1:
				UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片宝贝详情页点击情况", "点击关联图片信息流");
				break;

			default:
				break;
			}
			
			UmengUtil.onEvent(getActivity(), "ydt_012_e003", "按钮点击分布", "用户晒图");
			try {
                ((App)getActivity().getApplication()).setPhotoBufferData(mPhotoAdapter.getData());
			}catch (Exception e ){
				e.printStackTrace();
			}
			ACache.get(getActivity()).put("temp_photo", (Serializable) mPhotoAdapter.getData(),3600);
			
			it.putExtra("index", position);
			it.putExtra("pagination", mPagination);
			it.putExtra("sharingid", mSharing.getKeyId());
			startActivity(it);
		}
	}

	/**
	 * A user who is not logged in is sent to login and no request is made. Otherwise the endpoint
	 * follows the photo's current like state: a liked photo calls DelPhotoLike and an unliked one
	 * calls PhotoLike.
	 */
	@Override
	public void onFavPhotoClick(PhotoMatch photoMatch,int position) {
		
		if(!isLogin()){
			IntentUtils.login(getActivity());
		}else{
			mStateView.restore();
			mFavPostion=position;

			if(mFavPhotoCallback==null){
				mFavPhotoCallback=new FavoriteCallback(this);
			}

			NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, mFavPhotoCallback);
			String reqUrl="/case/PhotoLike";
			if(photoMatch.isLike()){
				reqUrl="/case/DelPhotoLike";
			}

			Map<String, String> map = new ArrayMap<String, String>();
			map.put("match_id", photoMatch.getMatchId());
			map.put("userId", mUserInfo.getUser_id());
			map.put("token", mUserInfo.getToken());
			client.get(reqUrl, map, BaseResponse.class);
		}

	}
	
	
	/**
	 * An error with code -1 is treated as an invalid token, so the user gets a toast and is sent
	 * to login. Any other error shows its server message. On success, the rating dialog is offered
	 * and the adapter's state at mFavPostion is set to true.
	 */
	private void onReqFavoriteSuc(BaseResponse response) {
		if(response.isError()){
			if(response.getCode() == -1){
				ToastUtil.toast(getActivity(), R.string.token_error);
				IntentUtils.login(getActivity());
			}else{
				ToastUtil.toast(getActivity(), response.getMessage());
			}
		}else{
			RatingTip.showRatingDailog(getActivity(), false);
			mPhotoAdapter.updateFavState(mFavPostion,true);
		}
	}


	/**
	 * Forwards each stage of the detail request to the fragment through a weak reference, so a
	 * pending request does not keep the fragment alive. Every callback does nothing once the
	 * fragment has been collected, and the string variant is unused.
	 */
	static class ReqGoodsDetailCallback implements
			RequestCallback<GoodsDetailResponse> {

		WeakReference<TheyUseFragment> mActivity;

		public ReqGoodsDetailCallback(TheyUseFragment activity) {
			mActivity = new WeakReference<TheyUseFragment>(activity);
		}

		@Override
		public void onStart() {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailStart();
			}
		}

		@Override
		public void onSuccess(GoodsDetailResponse response) {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailSuccess(response);
			}
		}

		@Override
		public void onError(VolleyError error) {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailError(error);
			}
		}

		@Override
		public void onFinish() {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailFinish();
			}
		}

		@Override
		public void onStringReqSuccess(String response) {
			
		}

	}

	/**
	 * Shows the progress dialog when the like request starts and hides it when it finishes. Errors
	 * go to ErrorHandle with the fragment's context and no state view.
	 */
	static class FavoriteCallback implements
		RequestCallback<BaseResponse> {

		WeakReference<TheyUseFragment> mAct;

		public FavoriteCallback(TheyUseFragment transactionActivity) {
			mAct = new WeakReference<TheyUseFragment>(transactionActivity);
		}

		@Override
		public void onStart() {
			if (mAct.get() != null) {
				mAct.get().showProgressBar(true);
			}
		}

		@Override
		public void onSuccess(BaseResponse response) {
			if (mAct.get() != null) {
				mAct.get().onReqFavoriteSuc(response);
			}
		}

		@Override
		public void onError(VolleyError error) {
			if (mAct.get() != null) {
				ErrorHandle.error(mAct.get().getContext(), null, true, error);
			}
		}

		@Override
		public void onFinish() {
			if (mAct.get() != null) {
				mAct.get().showProgressBar(false);
			}

		}

		@Override
		public void onStringReqSuccess(String response) {
			
		}

	}
	
	/**
	 * progressDialog is only created in onViewCreated, so this must not run before the view
	 * exists.
	 */
	private void showProgressBar(boolean show) {
		if(show){
			progressDialog.show();
		}else{
			progressDialog.dismiss();
		}
	}

}

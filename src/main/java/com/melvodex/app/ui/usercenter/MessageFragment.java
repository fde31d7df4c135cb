/*
 * Shows a paged list of the signed-in user's messages, either user or system messages depending on
 * the type argument, and routes taps on rows to detail screens. Every list fetch goes through
 * request, which builds the call from mUrl, the user's id and token, and the next page number from
 * mPagination unless mIsRefresh is set. Pull-to-refresh, reload and scrolling to the bottom only
 * set flags and then call request. Tapping a row marks it read on the server and opens a screen
 * chosen by the row's type id prefix. The reply button opens a CommentDialog, whose send callback
 * posts to either the case or the community comment endpoint.
 */
package com.melvodex.app.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.usercenter.MyMessageAdapter;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.MyMessage;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.MyMessageResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		MyMessageAdapter.OnFeedBackClickListener, CommentDialog.OnDialogSendClickListener {

	/**
	 * Filled in by MessageFragment$$ViewBinder from the refleshlayout view and set back to null on
	 * unbind.
	 */
	@Bind(R.id.refleshlayout)
	SwipeRefreshLayout mRefreshLayout;
	/**
	 * When true, request omits the page parameter, so the first page is fetched. Refresh, reload
	 * and some successful sends set it, and only onLoadMore clears it.
	 */
	public boolean mIsRefresh;
	/**
	 * True from a list request's onStart until its onFinish, and also set early by onLoadMore, so
	 * that onLoadMore never starts a second page while one is still in flight.
	 */
	private boolean mIsLoading;

	private MyMessageAdapter mAdapter;
	/**
	 * Pagination from the last response that held messages. It is null until then, in which case
	 * request sends no page and the value is still passed to Pagination.canLoadeMore.
	 */
	private Pagination mPagination;
	private String mUrl;
	/**
	 * Copy of the type argument: 0 selects user messages, and any other value selects system
	 * messages.
	 */
	private int mType;
	ListView mListView;
	/**
	 * Optional listener, notified only from onItemClick.
	 */
	private UpdateUnReadMsgListener mUpdateUnReadMsgListener;

	/**
	 * Stores type under the key "type", which onCreateView reads back. A fragment built any other
	 * way has null arguments, and reading them in onCreateView then fails.
	 */
	public static MessageFragment newInstance(int type) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		MessageFragment fragment = new MessageFragment();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Picks the list endpoint before the base class builds the view; for example, type 1 maps
		// to the system messages path.
		mType = getArguments().getInt("type");
		if (mType == 0) {
			mUrl = "/message/UserMesssages";
		} else {
			mUrl = "/message/SystemMessages";
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView = (ListView) view.findViewById(R.id.listview);
		mStateView.setNoDataTip(R.drawable.status_no_message,
				R.string.status_no_message);
		mRefreshLayout.setOnRefreshListener(this);
		mAdapter = new MyMessageAdapter(getActivity(), new ArrayList<MyMessage>());
		mAdapter.setOnFeedBackClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		// This call replaces the tip set above, so type 0 shows the received-message text and
		// every other type keeps the generic text.
		if (mType == 0) {
			mStateView.setNoDataTip(R.drawable.status_no_message,
					R.string.status_no_receive_msg);
		} else {
			mStateView.setNoDataTip(R.drawable.status_no_message,
					R.string.status_no_message);
		}
	}

	/**
	 * Fetches only when the user is logged in, the list is empty and the empty view is not already
	 * shown, so repeated calls never reload a filled or known-empty list. When logged out, it
	 * shows a toast and opens login instead.
	 */
	public void doRequestData() {
		if (isLogin()) {
			if (mAdapter.getCount() == 0 && !mStateView.isEmptyShow()) {
				request();
			}
		} else {
			ToastUtil.toast(getActivity(), R.string.please_login_firstly);
			IntentUtils.login(getActivity());
		}
	}

	public void request() {
		AppHttpClient<MyMessageResponse> client = new AppHttpClient<MyMessageResponse>(
				getActivity(), this) {

			@Override
			public void onStart() {
				// Progress is shown only for an empty list; later pages load behind the rows
				// already shown.
				mIsLoading = true;
				if (mAdapter.getCount() == 0) {
					mStateView.restore();
					mStateView.showProgress(true);
				}
			}

			@Override
			public void onSuccess(MyMessageResponse response) {
				if (response.isError()) {
					ToastUtil.toast(getActivity(), response.getMessage());
					if (mAdapter.getCount() == 0) {
						mStateView.restore();
						mStateView.showNetworkError(true);
					}
					// A code of -1 also sends the user to login, after the message toast.
					if (response.getCode() == -1) {
						IntentUtils.login(getActivity());
					}
				} else {
					// A missing or empty page shows the empty view only when nothing is listed
					// yet, and it leaves mPagination unchanged.
					if (response.getData().getMessages() == null
							|| response.getData().getMessages().size() == 0) {
						if (mAdapter.getCount() == 0) {
							mStateView.showEmptyView(true);
						}
					} else {
						// Keeps this page's pagination for the next load-more, then hands the rows
						// and the mIsRefresh flag to the adapter.
						mPagination = response.getData().getPagination();
						mRefreshLayout.setVisibility(View.VISIBLE);
						mAdapter.refresh(response.getData().getMessages(), mIsRefresh);
					}
				}
			}

			@Override
			public void onError(VolleyError error) {
				ErrorHandle.error(getActivity(), mStateView,
						mAdapter.getCount() > 0, error);
			}

			@Override
			public void onFinish() {
				// Runs after success and failure alike, clearing the loading flag and stopping the
				// pull-to-refresh spinner.
				mStateView.restore();
				mIsLoading = false;
				mRefreshLayout.setRefreshing(false);
			}
		};
		isLogin();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("with_system", "0");
		// A page is sent only for a load-more after at least one non-empty page. For example, with
		// mIsRefresh false and getNext() returning 3, params gets page=3, while a refresh sends no
		// page.
		if (!mIsRefresh) {
			if (mPagination != null) {
				params.put("page", "" + mPagination.getNext());
			}
		}
		client.get(mUrl, params, MyMessageResponse.class);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布", "内容详情");
		MyMessage msg = mAdapter.getItem(position);
		String strType = msg.getTypeId();
		// An unread row ("0") is flipped locally at once and the server is told separately. The
		// listener fires only for type ids that start with "6".
		if(msg.getReaded().equals("0")){
			//将未读转换成已读
			mAdapter.updateReadState(position);
			setMsgReader(msg.getId());
			if(strType.startsWith("6")){
				//更新消息中心消息未读信息
				if(mUpdateUnReadMsgListener != null){
					mUpdateUnReadMsgListener.onUpdateUnReadMsg();
				}
			}
		}
		// For removed content, only a toast is shown, naming the kind of content by type id prefix
		// or using a generic text otherwise; nothing is opened.
		if(msg.isRemoved()){
			if(strType.startsWith("2")){
				ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
			}else if(strType.startsWith("4")){
				ToastUtil.toast(getActivity(), "该达人说文章已被删除");
			}else if(strType.startsWith("5")){
				ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
			}else if(strType.startsWith("10")){
				ToastUtil.toast(getActivity(), "该看图已被删除");
			}else{
				ToastUtil.toast(getActivity(), "内容已被删除");
			}
		}else{
			// The target screen is chosen by the leading digits of the type id. Most targets
			// receive the message data as "id", but the photo screen receives it as "photoid".
			Intent it = new Intent();
			if(strType.startsWith("2")){
				// A DataExt type of "8" takes priority over the other case branches; the two
				// remaining branches both open CaseDetailActivity.
				if(msg.getDataExt() != null && !TextUtils.isEmpty(msg.getDataExt().getType()) && "8".equals(msg.getDataExt().getType())){
					it.setClass(getActivity(), NewCaseDetailActivity.class);
					it.putExtra("id", msg.getData());
				}else if(strType.endsWith("5")){
					it.setClass(getActivity(), CaseDetailActivity.class);
					it.putExtra("id", msg.getData());
				}else{
					it.setClass(getActivity(), CaseDetailActivity.class);
					it.putExtra("id", msg.getData());
				}
			}else if(strType.startsWith("3")){
				it.setClass(getActivity(), ShoppingGoodsDetailActivity.class);
				it.putExtra("id", msg.getData());
			}else if(strType.startsWith("4")){
				// Type ids ending in 5 open the detail only when DataExt reports it as passed. For
				// example, "405" with a null or unpassed DataExt leaves the intent with no class
				// set.
				if(strType.endsWith("5")){
					if(msg.getDataExt() != null && msg.getDataExt().isPassed()){
						it.setClass(getActivity(), WorthinessDetailActivity.class);
						it.putExtra("id", msg.getData());
					}
				}else{
					it.setClass(getActivity(), WorthinessDetailActivity.class);
					it.putExtra("id", msg.getData());
				}
			}else if(strType.startsWith("5")){
				if(strType.endsWith("5")){
					if(msg.getDataExt() != null && msg.getDataExt().isPassed()){
						it.setClass(getActivity(), CommunityDetailActivity.class);
						it.putExtra("id", msg.getData());
					}
				}else{
					it.setClass(getActivity(), CommunityDetailActivity.class);
					it.putExtra("id", msg.getData());
				}
			}else if(strType.startsWith("10")){
				it.setClass(getActivity(),PhotoSingleDetailActivity.class);
				it.putExtra("photoid", msg.getData());
			}
			// An intent with no class set, as in the unmatched cases above, makes startActivity
			// throw. The catch only logs it, so the tap does nothing.
			try{
				startActivity(it);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Marks one message read on the server. Every callback is empty, so the result and any error
	 * are ignored, and the local read state stays as already set.
	 */
	private void setMsgReader(String msgId){
		AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(
				getActivity(), this) {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(BaseResponse response) {
			}

			@Override
			public void onError(VolleyError error) {	
			}

			@Override
			public void onFinish() {
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("message_id", msgId);
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		client.get("/message/SetReaded", params,
				BaseResponse.class);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more once scrolling stops with the last row visible; for example, with 20 rows, a
		// last visible position of 19 triggers it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			onLoadMore();
		}
	}

	public void onLoadMore() {
		// Requires a next page according to Pagination.canLoadeMore and no request in flight. When
		// offline, it only shows a toast.
		if (Pagination.canLoadeMore(mPagination) && !mIsLoading) {
			if (NetWorkUtil.isNetworkConnected(getActivity())) {
				mIsLoading = true;
				mIsRefresh = false;
				request();
			} else {
				ToastUtil.toast(getActivity(), R.string.no_net_error);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onFeedBack(int position) {
		// Skipped when the fragment is not attached, because all the work below needs its
		// activity.
		if(isAdded()){
			UmengUtil.onEvent(getActivity(), "ydt_004_e001", "我的消息点击分布", "回复");
			MyMessage msg = mAdapter.getItem(position);
			String strType = msg.getTypeId();
			if(msg.isRemoved()){
				if(strType.startsWith("2")){
					ToastUtil.toast(getActivity(), "该全屋记文章已被删除");
				}else if(strType.startsWith("4")){
					ToastUtil.toast(getActivity(), "该达人说文章已被删除");
				}else if(strType.startsWith("5")){
					ToastUtil.toast(getActivity(), "该天涯帮帖子已被删除");
				}
			}else{
				DataExt dataExt = msg.getDataExt();
				// quoteId stays empty for any type id other than the three handled below, and in
				// that case no dialog opens.
				String quoteId = "";
				String id = msg.getData();
				// A null DataExt for a matched type throws inside this try, and the exception is
				// only logged.
				try{
					boolean iscase = true;
					String photoId = null;
					// Exact type ids pick the dialog kind and the ids. "203" quotes the group id
					// in a case dialog. "403" and "503" quote the pid in a community dialog.
					// "1003" uses DataExt's case id as the target, its group id as the quote and
					// the message data as the photo id.
					if("203".equals(strType)){
						iscase = true;
						//全屋记回复评论
						quoteId = dataExt.getGroupId();
					}else if("403".equals(strType) 
							|| "503".equals(strType) ){
						iscase = false;
						//天涯帮回复评论
						quoteId = dataExt.getPid();
					}else if("1003".equals(strType)){
						iscase = true;
						id = dataExt.getCaseId();
						quoteId = dataExt.getGroupId();
						photoId = msg.getData();
					}
					if (!TextUtils.isEmpty(quoteId)) {
						CommentDialog.create(getActivity(),this, iscase ? CommentDialog.TYPE_CASE : CommentDialog.TYPE_COMMUNITY, id, mUserInfo.getPic(),
								quoteId, msg.getTrueName(),photoId,mUserInfo.getRole()).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// The row is marked read whether or not a dialog opened. Unlike onItemClick, this
				// path does not notify the unread listener.
				if(msg.getReaded().equals("0")){
					mAdapter.updateReadState(position);
					setMsgReader(msg.getId());
				}
			}
		}
	}

	@Override
	public void onDialogSendClick(int commentType, String id, String quoteId,
			String feedback, String photoId) {
		// Any type other than TYPE_CASE is sent as a community comment, and photoId is used only
		// for case comments.
		if(commentType == CommentDialog.TYPE_CASE){
			feedbackCase(id,quoteId,feedback,photoId);
		}else{
			feedbackCommunity(id,quoteId,feedback);
		}
	}

	@Override
	public void onDialogSendDismiss(int commentType, String id, String content) {
	}

	private void feedbackCommunity(String id, String quoteId, String feedback) {
		// A modal, non-cancelable progress dialog is shown from onStart until onFinish around the
		// post.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("评论中...");
		AppHttpClient<SendResponse> client = new AppHttpClient<SendResponse>(
				getActivity(), this) {

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onSuccess(SendResponse response) {
				if (response.isError()) {
					ToastUtil.toast(getActivity(), response.getMessage());
					if (response.getCode() == -1) {
						IntentUtils.login(getActivity());
					}
				} else {
					ToastUtil.toast(getActivity(), "评论成功");
					// Only marks the next request as a refresh; the list is not reloaded here.
					mIsRefresh = true;
					//弹出引导我们评价提示框
					RatingTip.showRatingDailog(getContext(), true);
				}
			}

			@Override
			public void onError(VolleyError error) {
				ToastUtil.toast(getActivity(), R.string.no_net_error);
			}

			@Override
			public void onFinish() {
				progressDialog.dismiss();
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("tid", id);
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("quote_id", quoteId);
		params.put("message", feedback);
		client.post("/community/comment", params, SendResponse.class);
	}

	private void feedbackCase(String id, String quoteId, String feedback, String photoId) {
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("评论中...");
		AppHttpClient<SendResponse> client = new AppHttpClient<SendResponse>(
				getActivity(), this) {

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onSuccess(SendResponse response) {
				if (response.isError()) {
					ToastUtil.toast(getActivity(), response.getMessage());
					//登录信息过期 需要重新登录
					if (response.getCode() == -1) {
						IntentUtils.login(getActivity());
					}
				} else {
					ToastUtil.toast(getActivity(), "评论成功");
					//弹出引导我们评价提示框
					RatingTip.showRatingDailog(getContext(), true);
				}
			}

			@Override
			public void onError(VolleyError error) {
				ToastUtil.toast(getActivity(), R.string.no_net_error);
			}

			@Override
			public void onFinish() {
				progressDialog.dismiss();
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", id);
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("quote_id", quoteId);
		params.put("content", feedback);
		// for_match is added only when there is a photo id, which onFeedBack sets for type "1003".
		if(!TextUtils.isEmpty(photoId)){
			params.put("for_match", photoId);
		}
		client.post("/case/saveComment", params, SendResponse.class);
	}

	/**
	 * Implemented by the host; it is called from onItemClick after an unread message with a type
	 * id starting with "6" is opened.
	 */
	public interface UpdateUnReadMsgListener{
		void onUpdateUnReadMsg();
	}


	@Override
	public void onReload() {
		// Restarts from the first page after the state view's reload action.
		mIsRefresh = true;
		mStateView.restore();
		request();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh refetches the first page, and the spinner stops in request's onFinish.
		mIsRefresh = true;
		request();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.my_message_fragment;
	}
	
	/**
	 * 将所有消息更新成已读
	 */
	private void requestTargetUnReadMsg(){
		// Opens login when the user is logged out, but the request below is sent either way.
		if(!isLogin()){
			IntentUtils.login(getActivity());
		}
		AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(
				getActivity(), this) {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isError()) {
					ToastUtil.toast(getActivity(), response.getMessage());
					if (response.getCode() == -1) {
						IntentUtils.login(getActivity());
					}
				} else {
					//将所有消息更新成已读成功之后，刷新数据
					mIsRefresh = true;
					request();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// No state view is passed, and true is given, as request does when rows are
				// already listed.
				ErrorHandle.error(getActivity(), null,
						true, error);
			}

			@Override
			public void onFinish() {
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		client.get("/message/setallreaded", params, BaseResponse.class);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result LOGIN_SUCCESS for request REQUEST_CODE_LOGIN, the login state is flagged as changed and the list
		// reloads.
		if (requestCode == IntentUtils.REQUEST_CODE_LOGIN) {
			switch (resultCode) {
			case IntentUtils.LOGIN_SUCCESS:
				AppShareUtil.getInstance(getActivity()).setLoginStateChange();
				isLogin();
				// request uses the current mIsRefresh and mPagination, so it fetches whichever
				// page those select.
				request();
				break;
			default:
				break;
			}
		}
	}

	public void clearUnRead(){
		// mAdapter exists only after onViewCreated, so before that this call does nothing.
		if(mAdapter != null){
			mAdapter.clearUnRead();
		}
	}

	/**
	 * Replaces any earlier listener, and passing null turns the notification off.
	 */
	public void setUpdateUnReadMsgListener(UpdateUnReadMsgListener listener){
		this.mUpdateUnReadMsgListener = listener;
	}
}

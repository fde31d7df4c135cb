/*
 * Shows one article's detail screen and handles the reader's actions on it. onCreate reads the
 * article id from the intent extras or from the launching URI, then request() fetches the article;
 * ReqDetailCallback passes the response to onRequestSuccess. That method parses the body into
 * typed rows (header, content, source, footer, comment preview, related items) and hands them to
 * WorthinessDetailAdapter. Favourite, zan, follow, delete and product-card actions each start
 * their own HTTP request, with a small static callback that holds the activity weakly, and many
 * change the UI optimistically before the reply arrives. Scroll listeners move the author block
 * into the toolbar and feed the read-progress and item-shown statistics helpers.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.layoutmanager.SpeedControlLinearLayoutManager;
import com.melvodex.app.common.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.common.parse.DetailParserV2;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentArticleChangeEvent;
import com.melvodex.app.entity.event.DeleteArticleEvent;
import com.melvodex.app.entity.event.WorthContentChangeEvent;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.others.ReportActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.worthiness.adapter.WorthinessDetailAdapter;
import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.CommunitySouceInfo;
import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.worthiness.entity.WorthinessDetailItem;
import com.melvodex.app.worthiness.entity.WothinessHeaderTag;
import com.melvodex.app.worthiness.entity.response.CommunityDetailResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventReadProgressHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 达人说详情
* 
*/
public class WorthinessDetailActivity extends BaseDetailActivity
									  implements WorthinessDetailAdapter.OnSharingClickListener,
									  			 RecyclerViewItemRelatedClickListener,
													View.OnClickListener,
													DetailFooterBarView.OnFooterBarTabClickListener{
		
	/**
	 * List of article rows; its scroll callbacks drive onScrollChanged, and a second scroll
	 * listener drives the read-progress statistics.
	 */
	@BindView(R.id.recyclerview_worthiness_detail)
	ObservableRecyclerView        mRecyclerView;
	/**
	 * Holds the typed rows built in onRequestSuccess; the statistics code indexes its getData()
	 * list by adapter position.
	 */
	private WorthinessDetailAdapter mAdapter;
	@BindView(R.id.detail_footerbarview)
	DetailFooterBarView mDetailFooterBarView;
	/**
	 * Share payload from the last successful detail response; onShareClick passes it to
	 * IntentUtils.shareCollection.
	 */
	private ShareInfo  mShareInfo; 
	/**
	 * First post of the last successful response. It stays null until a load succeeds, so handlers
	 * that can run earlier check it for null first.
	 */
	private CommunityDetail mCommunityDetail;
	
	/**
	 * Article id ("tid" in requests). It comes from the "id" extra, or from the launching URI's
	 * query when that extra is empty.
	 */
	private String 					mId;
	private String					mHeaderCover;				//头部背景图
	/**
	 * Cover URL. It starts as the "headercover" extra and is replaced by the response cover, then
	 * pre-fetched to disk with FrescoUtil.
	 */
	private String					mCover;
	private String					mUserPic;
	private String					mUserRole;

	/**
	 * Set by request(). When true the fetch is a background refresh: error replies raise no toast
	 * and the list is not rebuilt.
	 */
	private boolean                 mUpdateCache = false;
	
	private String					mAdCount;

	@BindView(R.id.iv_header_toolbar)
	UserHeaderView mHeaderViewInToolbar;

	@BindView(R.id.followbutton)
	FollowButtonInToolbar mFollowButton;

	@BindView(R.id.tv_username_toolbar)
	TextView mTvUserNameInToolbar;

	@BindView(R.id.ll_userinfo_container_toolbar)
	View mViewUserInfoInToolbar;

	/**
	 * True when the id came from the intent URI rather than an extra; onBackPressed then opens
	 * MainActivity instead of simply going back.
	 */
	private boolean                 mIsFromChrome = false;
	
	/**
	 * Stays false until the first successful load. Until then onPrepareOptionsMenu falls back to
	 * the base menu, so menu handlers that read mCommunityDetail are not reachable before it is
	 * set.
	 */
	private boolean                 mShowShareMenu = false;
	/**
	 * Whether the author block is shown in the toolbar. onScrollChanged flips it only on a
	 * crossing, so the menu is not redrawn on every scroll event.
	 */
	private boolean					mIsFollowOnToolbar = false;
	/**
	 * Name of the article's first tag. It is shown as the toolbar title and used as a label in
	 * analytics events.
	 */
	private String					mTitle;
	
	private STSEventDurationHelper		mSTSDuration = new STSEventDurationHelper();
	private STSEventReadProgressHelper  mSTSReadProgress = new STSEventReadProgressHelper();
	private STSEventItemClickHelper     mSTSItemClick = new STSEventItemClickHelper();
	private STSEventItemShownHelper     mSTSItemShown = new STSEventItemShownHelper();
	/**
	 * Adapter position of the related-items title row, or 0 when no such row was built. Related
	 * rows start one position after it.
	 */
	private int							mSTSRelativeStartPostion;

	private AppProgressBar progressDialog;
	/**
	 * Created once and reused by every request(), so a refresh reports through the same weakly
	 * held callback.
	 */
	private ReqDetailCallback mDetailCallback;

	/**
	 * Prefix joined with mId to form the ACache key under which a cover URL is stored.
	 */
	private static final String CACHE_COVER = "worthinessdetail_cover_";
	
	/**
	 * onCommentChange removes rows without notifying the adapter; the redraw is deferred to here
	 * through the need-refresh flag.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(isNeedRefreshAdapter()){
			mAdapter.notifyDataSetChanged();
			setNeedRefreshAdapter(false);
		}
	}

	/**
	 * Sets up the toolbar, footer bar and list, then starts the first, foreground load. The
	 * statistics scroll listener is registered last, once the layout manager exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StyleUtil.immersionWindow(getWindow(), false);
		
		setAppTitle("");
		mToolbar.setOverflowIcon(ContextCompat.getDrawable(this,R.drawable.ic_more_vert_black_24dp));
		mDetailFooterBarView.setOnFooterBarTabClickListener(this);

		progressDialog = new AppProgressBar(this);
		
		// An empty extra falls back to the URI's "id" query parameter. If there is no URI either,
		// mId stays empty and is sent as is.
		mId = getIntent().getStringExtra("id");
		
		if (TextUtils.isEmpty(mId)) {
			Uri data = getIntent().getData();
			
			if (data != null) {
				mId = data.getQueryParameter("id");
				mIsFromChrome = true;
			}
		}
		CollectAgent.onWorthinessDetailEvent(this, mId);
		mStateView.setNoDataTip(R.string.no_article);
		mHeaderCover = getIntent().getStringExtra("headercover");
		mUserPic     = getIntent().getStringExtra("userheader");
		mUserRole    = getIntent().getStringExtra("userrole");
		boolean      mGoComment  = getIntent().getBooleanExtra("gocomment", false);
		
		// The action-bar size stored here includes the status bar height, because the window is
		// immersive and content is drawn under the status bar.
		mStatusBarHeight = getStatusBarHeight();
		mActionBarSize = getActionBarSize() + mStatusBarHeight;
		
		SpeedControlLinearLayoutManager          layoutManager = new SpeedControlLinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setScrollViewCallbacks(this);
		// When an image row is recycled, its drawable callback is detached and the ImageView is
		// emptied, so the recycled holder no longer keeps the bitmap. Any exception is only
		// logged.
		mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
			@Override
			public void onViewRecycled(RecyclerView.ViewHolder holder) {
				/* 回收图片，避免OOM */
				try {
					if(holder instanceof WorthinessDetailAdapter.ImgItemHolder) {
						WorthinessDetailAdapter.ImgItemHolder imgHolder = (WorthinessDetailAdapter.ImgItemHolder) holder;
						Drawable d = imgHolder.ivImg.getDrawable();
						if (d != null) {
							d.setCallback(null);
						}
						imgHolder.ivImg.setImageBitmap(null);
						imgHolder.ivImg.setImageDrawable(null);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		
		// The adapter starts empty and header height 0; rows arrive only in onRequestSuccess.
		mAdapter = new WorthinessDetailAdapter(this,new ArrayList<WorthinessDetailItem>());
		mAdapter.setHeaderHeight(0);
		mAdapter.setOnSharingListener(this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnFeedBackListener(this);
		mAdapter.setOnItemRelatedClickListener(this);
		mAdapter.setOnCommentItemClickListener(this);
		
		// A cover passed by the caller is kept until the response supplies its own cover.
		if(!TextUtils.isEmpty(mHeaderCover)){
			mCover = mHeaderCover; //把外部传来的封面存起来
		}
		
		// false marks a foreground load: a progress view is shown while the list is empty, and
		// errors are reported to the user.
		request(false);
		
		// The "transfer" extra only decides whether a UmengUtil click event is sent; "gocomment"
		// only picks its label.
		if(getIntent().getBooleanExtra("transfer",false)){ //是否来自迁移的数据
			if(mGoComment){
				UmengUtil.onEvent(this,"ydt_011_e002","点击情况","达人说评论" + mId);
			}else{
				UmengUtil.onEvent(this,"ydt_011_e002","点击情况","达人说详情_" + mId);
			}
		}
		
		// Tapping the toolbar scrolls the list back to the top through onClick.
		mToolbar.setOnClickListener(this);
		
		/*统计观察*/
		registerSTSScrollCallback(mRecyclerView,layoutManager);
	}
	  
	/**
	 * Keeps the model, the toolbar follow button and the adapter's header row on the same follow
	 * status once a follow request succeeds.
	 */
	@Override
	protected void updateFollowSuccess(String status) {
		mCommunityDetail.setFollowStatus(status);
		mFollowButton.setFollowStatus(status);
		mAdapter.refreshFollowStatus(status);
	}

	private void showFromCache(List<WorthinessDetailItem> items) {
		mCommunityDetail = items.get(0).getDetailItem().getCommunityDetail();
		ACache         cache = ACache.get(this);
		String cover = cache.getAsString(CACHE_COVER + mId);
		if(!TextUtils.isEmpty(mHeaderCover)){

		}
		FrescoUtil.downloadDiskCaches(this,mCover);
		mAdapter.setCover(cover);
		mAdapter.refresh(true, items);
		mRecyclerView.setVisibility(View.VISIBLE);
		request(true);
		mAdapter.setDetail(mCommunityDetail);
		updateFavAndComments();
	}
	
	/**
	 * The full-screen progress view appears only for a foreground load with an empty list, so a
	 * background refresh leaves the shown content alone.
	 */
	private void onRequestStart() {
		if(!mUpdateCache && mAdapter.getItemCount() == 0){
			mStateView.showProgress(true);
		}
	}
	
	/**
	 * Reads the counts from mCommunityDetail, so callers must have set it first.
	 */
	private void updateFavAndComments(){
		mDetailFooterBarView.setFav(mCommunityDetail.isLike(), String.valueOf(mCommunityDetail.getFavtimes()));
		mDetailFooterBarView.setComment(mCommunityDetail.getReplies());
	}
	
	/**
	 * Turns a detail response into adapter rows. Error replies are shown only for foreground
	 * loads: an empty view when the message contains the given text, otherwise a toast. On
	 * success, toolbar, footer and adapter header always update, but the row list is replaced only
	 * when mUpdateCache is false.
	 */
	private void onRequestSuccess(CommunityDetailResponse response) {
		// The reply can arrive after the screen is gone; it is dropped then, so no views are
		// touched.
		if(AppActivityManager.getInstance().isActivitDestory(this)){
			return;
		}
		
		if(response.isError()){
			if(!mUpdateCache){
				if(response.getMessage().contains("不存在")){
					mStateView.showEmptyView(true);
				}else{
					ToastUtil.toast(this, response.getMessage());
				}
			}
		}else{
			
			((App)getApplication()).refreshToken();
			
			mShareInfo = response.getData().getShareInfo();
			mCover = response.getData().getCover();
			mAdCount = response.getData().getAdCount();
			
			List<CommunityDetail> details = response.getData().getPosts();
			// An empty posts list leaves the previous detail and rows in place.
			if(details != null && details.size() > 0){
				mCommunityDetail = details.get(0);
				if(mCommunityDetail!=null&&"206189".equals(mCommunityDetail.getAuthorid())){
					UmengUtil.masterArticleDetailPV(this,mCommunityDetail.getSubject());
				}
				mFollowButton.setFollowStatus(mCommunityDetail.getFollowStatus());
				mHeaderViewInToolbar.setHeaderUrl(mCommunityDetail.getUser_pic(),mCommunityDetail.getUserRole());
				mTvUserNameInToolbar.setText(mCommunityDetail.getAuthor());
				mDetailFooterBarView.setFav(mCommunityDetail.isLike(), String.valueOf(mCommunityDetail.getFavtimes()));
				
				//图片解析
				List<DetailImage> images = mCommunityDetail.getImages();
				// Maps image and product-card entries by id so the parser can resolve references
				// inside the message markup. A repeated id keeps the last entry.
				ArrayMap<String, DetailImage> imgMap = new ArrayMap<String, DetailImage>();
				if(images != null && images.size() > 0){
					for(DetailImage image : images){
						imgMap.put(image.getAid(), image);
					}
				}
				
				//商品卡片解析
				List<DetailSharing> sharings = mCommunityDetail.getSharings();
				ArrayMap<String, DetailSharing> sharingMap = new ArrayMap<String, DetailSharing>();
				if(sharings != null && sharings.size() > 0){
					for(DetailSharing sharing : sharings){
						sharingMap.put(sharing.getSharingId(), sharing);
					}
				}
				
				//文本解析
				DetailParserV2	 parser = new DetailParserV2(mCommunityDetail.getMessageDiv(), imgMap, sharingMap);
				parser.parse();
				
				mAdapter.setCover(response.getData().getCover());
				mAdapter.setDetail(mCommunityDetail);

				if(!mUpdateCache){
					if(!TextUtils.isEmpty(mHeaderCover)){

					}
				}
				
				// Row order is fixed: header (type 9) at position 0, parsed content, optional
				// source row, footer (4102), optional comment preview, optional related block.
				List<WorthinessDetailItem> workItems = new ArrayList<WorthinessDetailItem>();
				DetailItem                         headerItem = new DetailItem();
				headerItem.setCommunityDetail(mCommunityDetail);
				WorthinessDetailItem      headerDetailItem = new WorthinessDetailItem();
				headerDetailItem.setType(9);
				headerDetailItem.setDetailItem(headerItem);
				workItems.add(headerDetailItem);
				// The cast assumes each tag element is a WothinessHeaderTag. The toolbar title and
				// analytics label come from the first tag only.
				if(mCommunityDetail.getTags()!=null&&mCommunityDetail.getTags().size()>0){
					mTitle = ((WothinessHeaderTag) mCommunityDetail.getTags().get(0)).getName();
					setAppTitle(mTitle);
					UmengUtil.onEvent(this,"ydt_010_e001","详情页展示情况",mTitle +"详情页");
				}

				// Tag mapping: "img" gives 1793, "sharing" gives 1796, and "p" or any other tag
				// falls back to 1792. Example: tags p, img, p become 1792, 1793, 1792.
				for(DetailItem item : parser.getItems()){
					WorthinessDetailItem    contentItem = new WorthinessDetailItem();
					int type = 1792;
					String tag = item.getTag();
					if("p".equals(tag)){
						type = 1792;
					} else if("img".equals(tag)){
						type = 1793;
					} else if("sharing".equals(tag)){
						type = 1796;
					}
					
					contentItem.setType(type);
					
					contentItem.setDetailItem(item);
					
					workItems.add(contentItem);
				}

				//渲染来源
				if(!TextUtils.isEmpty(mCommunityDetail.getSource()) && mCommunityDetail.getSource().compareTo("0") > 0){
					// Added only when the source string is non-empty and sorts after "0" as a
					// string, so "1" or "2" pass while "0" or "-1" do not. The source info object
					// gets the source value before it is attached.
					WorthinessDetailItem      mSourceDetailItem   =  new WorthinessDetailItem();
					mSourceDetailItem.setType(1808);
					CommunitySouceInfo souceInfo = mCommunityDetail.getSouceInfo();
					souceInfo.setSource(mCommunityDetail.getSource());
					mSourceDetailItem.setSouceInfo(souceInfo);
					workItems.add(mSourceDetailItem);
				}

				// The footer is appended before comment and related rows, so those rows come after
				// it in the list.
				WorthinessDetailItem   footerItem = new WorthinessDetailItem();
				footerItem.setType(4102);
				workItems.add(footerItem);
				
				// The total is taken before comments and related rows are added, and the footer is
				// left out. Example: header, 3 content rows, footer makes 5 rows, so the total is
				// 4.
				mSTSReadProgress.setTotalItemCount(workItems.size() - 1); //减去底部footer
				
				// Preview rows are a title (1794), one 1795 row per comment, then a 1798 footer
				// row. Nothing is added when the list is null or empty.
				CommentPreview mPreview = response.getData().getCommentPreview();
				List<CommentCase> previews = mPreview.getComments();
				if(previews != null && previews.size() > 0){
					WorthinessDetailItem commentTitle = new WorthinessDetailItem();
					commentTitle.setType(1794);
					commentTitle.setCommentTitle(mPreview.getNote());
					workItems.add(commentTitle);
					
					for(int i = 0;i < previews.size();i++){
						WorthinessDetailItem commentText = new WorthinessDetailItem();
						commentText.setType(1795);
						commentText.setCommentItem(previews.get(i));
						workItems.add(commentText);
					}
					
					WorthinessDetailItem commentFooter = new WorthinessDetailItem();
					commentFooter.setType(1798);
					workItems.add(commentFooter);
				}

				// Related block: title 1799, then one 1800 row per entry.
				if(mCommunityDetail.getRelated()!=null&&mCommunityDetail.getRelated().size()>0){
					WorthinessDetailItem relatedTitle = new WorthinessDetailItem();
					relatedTitle.setType(1799);
					workItems.add(relatedTitle);
					
					// Worked example: 5 rows up to the footer, plus a comment title, 2 comments
					// and a comment footer, makes 9 rows. The related title lands at position 9,
					// and its entries at 10 and 11.
					mSTSRelativeStartPostion = workItems.size() - 1;
					
					for(DetailRelated item : mCommunityDetail.getRelated()){
						WorthinessDetailItem      mSourceDetailItem   =  new WorthinessDetailItem();
						mSourceDetailItem.setType(1800);
						mSourceDetailItem.setRelated(item);
						workItems.add(mSourceDetailItem);
					}
					
				}

				// Only a foreground load swaps the rows, reveals the list and footer bar, sets the
				// footer counts, enables the full menu and starts the reading-duration timer.
				if(!mUpdateCache){
					FrescoUtil.downloadDiskCaches(this,mCover);
					mAdapter.refresh(true, workItems);
					mRecyclerView.setVisibility(View.VISIBLE);
					mDetailFooterBarView.setVisibility(View.VISIBLE);
					updateFavAndComments();
					mDetailFooterBarView.setZan(mCommunityDetail.isZan(), String.valueOf(mCommunityDetail.getZanNum()));
					// 重绘menu
					mShowShareMenu = true;
					invalidateOptionsMenu();
					mSTSDuration.beginRecordDurationSTS("detail_article",mId,mTitle);
				}
			}
		}
	}
	
	/**
	 * The ErrorHandle call is told whether content is already shown. A row stuck in its loading
	 * state is reset so the last item redraws.
	 */
	private void onRequestError(VolleyError error) {
		error.printStackTrace();
		ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
	
		if(mAdapter.isLoading()){
			mAdapter.setLoading(false);
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
	}
	
	/**
	 * Runs after both success and error, taking down any progress view that onRequestStart showed.
	 */
	private void onRequestFinish() {
		mStateView.restore();
	}
	
	/**
	 * The flag is stored on the activity and read by the shared callback when the reply arrives.
	 * "with_comment" is 0 and "comments_v2" is 1, and the returned comment preview fills the
	 * preview rows.
	 */
	private void request(boolean isUpdateCache){
		mUpdateCache = isUpdateCache;
		if(mDetailCallback == null){
			mDetailCallback = new ReqDetailCallback(this);
		}

		NoLeakHttpClient<CommunityDetailResponse>             client = new NoLeakHttpClient<CommunityDetailResponse>(getLocalClassName(), mDetailCallback);
		Map<String, String>                      params = new ArrayMap<String, String>();
		params.put("tid", mId);
		params.put("with_comment", "0");
		params.put("comments_v2","1");
		// Credentials are added only when logged in, so the reply can carry this user's like, zan
		// and follow state.
		if(isLogin()) {
			params.put("userId", mUserInfo.getUser_id());
			params.put("token", mUserInfo.getToken());
		}
		params.put("addvisit","1");
		
		client.get("/community/detailHtml",params,CommunityDetailResponse.class);
	}
	
	/**
	 * Every branch returns true, so each item counts as handled here. Report and delete read
	 * mCommunityDetail, which exists once mShowShareMenu has made these items reachable.
	 */
	@Override
	@Instrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		VdsAgent.onOptionsItemSelected(this, item);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_share:
			onShareClick();
			break;
		// Opens the report screen with type 400, this article's id, and the author and subject as
		// context.
		case R.id.action_report:
			//举报
			Intent intent = new Intent(this,ReportActivity.class);
			intent.putExtra("type", 400);
			intent.putExtra("id", mId);
			intent.putExtra("name", mCommunityDetail.getAuthor());
			intent.putExtra("content", mCommunityDetail.getSubject());
			startActivity(intent);
			break;
		case R.id.action_back_home:
			onTongjiBtnClick("回到首页");
			AppActivityManager.getInstance().home(this);
			break;
		case R.id.action_delete:
			// Deletion starts only after confirmation, and onExit skips it if the activity is
			// already being destroyed.
			final WarningDialog dialog = new WarningDialog(this, getString(R.string.del_confirm_case),"取消","确定");
			dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
				
				@Override
				public void onExit() {
					if(ActivityUtil.isDestory(WorthinessDetailActivity.this)){
						return;
					}
					deleteArticle(mId);
				}
				 
				@Override
				public void onDialogCancle() {
				}
			});
			dialog.show();
			// Reports the shown dialog to VdsAgent. Each isRightClass check guards one cast, and
			// the flag stops later checks once one has matched.
			boolean dialogShown = false;
			if(VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")){
				VdsAgent.showDialog((Dialog) (Object) dialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")){
				VdsAgent.showToast((Toast) (Object) dialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")){
				VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")){
				VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
			}
			break;
		default:
			break;
		}
		VdsAgent.handleClickResult(new Boolean(true));
		return true;
	}
	
	/**
	 * Sharing needs the loaded detail; before the first successful load this only sends the
	 * analytics event.
	 */
	public void onShareClick(){
		onTongjiBtnClick("点击分享");
		if(mCommunityDetail != null){
			IntentUtils.shareCollection(this,3, mShareInfo);
		}
	}
	
	/**
	 * Returns "0" when the article is currently zanned and "1" otherwise; the base class decides
	 * how this value is used.
	 */
	@Override
	public String getZanStatus() {
		return mCommunityDetail.isZan() ? "0" : "1";
	}
	
	@Override
	public String getZanArticleId() {
		return mCommunityDetail.getPid();
	}

	@Override
	public void onCommentClick() {
		onTongjiBtnClick("点击评论");
		gotoCommentList();
	}

	/**
	 * Opens the full comment list for this article, with the "worthiness" flag set. It also runs
	 * after a comment is posted.
	 */
	private void gotoCommentList() {
		Intent intent = new Intent(this,CaseCommentActivity.class);
		intent.putExtra("id", mId);
		intent.putExtra("worthiness", true);
		startActivity(intent);
	}

	@Override
	public void onFavClick() {
		favorite();
	}

	/**
	 * The footer's shopping-list tab uses the same share action as the menu.
	 */
	@Override
	public void onShoppingListClick() {
		onShareClick();
	}

	/**
	 * Flips the favourite state locally and broadcasts it. Runs once when the request starts and
	 * again on network error, so a failure cancels the optimistic change. Example: 5 and not liked
	 * becomes 6 and liked; a second call restores 5.
	 */
	private void changeFavStatus() {
		int favNum = mCommunityDetail.getFavtimes();
		if (mCommunityDetail.isLike()) {
			// Guards against going below zero: 0 while liked becomes 0, not -1.
			if (favNum > 0) {
				favNum--;
			}
		} else {
			favNum++;
		}
		mCommunityDetail.setFavtimes(String.valueOf(favNum));
		mCommunityDetail.setLike(!mCommunityDetail.isLike());
		updateFavAndComments();

		// 发送变更事件
		WorthContentChangeEvent e = new WorthContentChangeEvent(this, BaseContentChangeEvent.EventType.Like);
		// Other screens receive the change through EventBus, with content type 402 and the new
		// like count.
		e.setContentId(mId);
		e.setContentType(402);
		e.setLike(mCommunityDetail.isLike());
		e.setLikeNum(favNum);
		EventBus.getDefault().post(e);
	}

	/**
	 * Optimistic update: the UI changes before the server answers.
	 */
	private void onFavDetailStart() {
		changeFavStatus();
	}

	/**
	 * Calling changeFavStatus again undoes the change made in onFavDetailStart.
	 */
	private void onFavDetailError(VolleyError error) {
		ErrorHandle.error(this, null, true, error);
		changeFavStatus();
	}

	/**
	 * A server-side error does not undo the optimistic change. Code -1 sends the user to log in
	 * and records the task id, so resumeTask can retry favorite() afterwards.
	 */
	private void onFavDetailSuccess(BaseFavResponse response) {
		if (response.isError()) {
			if (response.getCode() == -1) {
				ToastUtil.toast(this, R.string.token_error);
				setLoginTaskId(IntentUtils.login4Fav(this));
			} else {
				ToastUtil.toast(this, response.getMessage());
			}
		} else {
			// A positive score from the server gets its own toast; afterwards the rating prompt
			// may be shown.
			if (response.getData() != null && response.getData().getScore() > 0) {
				ToastUtil.toastFav(this, response.getData().getScore());
			}
			RatingTip.showRatingDailog(this, false);
		}
	}

	/**
	 * Holds the activity weakly so a pending favourite request does not keep a closed screen
	 * alive. Each callback does nothing once the activity is collected.
	 */
	static class ReqFavDetailCallback implements RequestCallback<BaseFavResponse> {
		WeakReference<WorthinessDetailActivity> mAct;

		public ReqFavDetailCallback(WorthinessDetailActivity act) {
			mAct = new WeakReference<WorthinessDetailActivity>(act);
		}

		@Override
		public void onStart() {
			if (mAct.get() == null) {
				return;
			}

			mAct.get().onFavDetailStart();
		}

		@Override
		public void onSuccess(BaseFavResponse response) {
			if (mAct.get() == null) {
				return;
			}

			mAct.get().onFavDetailSuccess(response);
		}

		@Override
		public void onError(VolleyError error) {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onFavDetailError(error);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStringReqSuccess(String success) {
		}
	}

	/**
	 * Without a login it records a login task id instead of sending anything; resumeTask compares
	 * that id on return and calls this method again. The current like state picks the endpoint, so
	 * each call toggles.
	 */
	private void favorite() {
		if (!isLogin()) {
			ToastUtil.toast(this, getString(R.string.please_login_firstly));
			setLoginTaskId(IntentUtils.login4Fav(this));
			return;
		}
		NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<BaseFavResponse>(this.getLocalClassName(),
				new ReqFavDetailCallback(this));
		String url;
		if (mCommunityDetail.isLike()) {
			url = "/community/delfav";
			onTongjiBtnClick("点击取消收藏");
		} else {
			url = "/community/addfav";
			onTongjiBtnClick("点击收藏");
		}
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("tid", mId);
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		client.get(url, params, BaseFavResponse.class);
	}

	/**
	 * Called from the state view's retry; it runs another foreground load.
	 */
	@Override
	public void onReload() {
		mStateView.restore();
		request(false);
	}
	
	/**
	 * The adapter flips the card's favourite state at request start and flips it back on network
	 * error, as with the article favourite.
	 */
	private void onFavSharingStart(DetailSharing sharing,int position) {
		mAdapter.changeFavStatus(sharing,position);
	}

	private void onFavSharingError(VolleyError error,DetailSharing sharing,int position) {
		ErrorHandle.error(this, null, true, error);
		mAdapter.changeFavStatus(sharing,position);
	}

	/**
	 * Error replies are only reported, and code -1 opens login; the card's optimistic state is
	 * left unchanged.
	 */
	private void onFavSharingSuccess(BaseResponse response) {
		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());
			if (response.getCode() == -1) {
				IntentUtils.login(this);
			}
		}
	}

	/**
	 * Holds the card and its position so the start and error handlers can find the same adapter
	 * row to flip.
	 */
	static class ReqFavSharingCallback implements RequestCallback<BaseResponse> {
		WeakReference<WorthinessDetailActivity> mAct;
		DetailSharing                                    sharing;
		int                                           position;

		public ReqFavSharingCallback(WorthinessDetailActivity act,DetailSharing sharing, int position) {
			mAct = new WeakReference<WorthinessDetailActivity>(act);
			this.sharing = sharing;
			this.position = position;
		}

		@Override
		public void onStart() {
			if (mAct.get() == null) {
				return;
			}

			mAct.get().onFavSharingStart(sharing, position);
		}

		@Override
		public void onSuccess(BaseResponse response) {
			if (mAct.get() == null) {
				return;
			}

			mAct.get().onFavSharingSuccess(response);
		}

		@Override
		public void onError(VolleyError error) {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onFavSharingError(error,sharing,position);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStringReqSuccess(String success) {
		}
	}

	@Override
	public void onFav(DetailSharing sharing, int position) {
		if(!isLogin()) {
			IntentUtils.login(this);
			return;
		}
		// The "status" parameter is 1 when the card is currently liked and 0 otherwise.
		int status = 0;
		if(sharing.isLike()) {
			status = 1;
			onTongjiBtnClick("商品卡片取消收藏");
		}else{
			onTongjiBtnClick("商品卡片收藏");
		}
		NoLeakHttpClient<BaseResponse>            client = new NoLeakHttpClient<BaseResponse>(this.getLocalClassName(),new ReqFavSharingCallback(this, sharing, position));
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("sharingId", sharing.getSharingId());
		params.put("userId", mUserInfo.getUser_id());
		params.put("status", status+"");
		params.put("token", mUserInfo.getToken());
		client.get("/sharing/like", params, BaseResponse.class);
	}

	@Override
	public void onShare(DetailSharing sharing, int position) {
		onTongjiBtnClick("商品卡片分享");
		IntentUtils.shareCollection(this,2, sharing.getShareInfo());
	}
	
	@Override
	public void onBuy(DetailSharing sharing, int position) {
		onTongjiBtnClick("商品卡片购买");
		
		UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "商品卡片去购买");
		
		BuyUtil.buy(this, sharing.getKeyId(), sharing.getType(),sharing.getExtendedUrl());
	}
	
	@Override
	public void onPic(DetailSharing sharing, int position) {
		onTongjiBtnClick("商品卡片详情");
		BuyUtil.onSharingClick(this, sharing.getKeyId(), sharing.getExtendedUrl(), sharing.getDetailTo(), sharing.getType(),
				2, sharing.getSharingId(), mTitle);
	}
	
	/**
	 * Parses the related entry's subtype, using 0 when it is empty or not a number, then opens the
	 * entry by type and records the click for statistics.
	 */
	@Override
	public void onRelatedItemClick(Object data, int position) {
		onTongjiBtnClick("相关内容");
		DetailRelated related = (DetailRelated) data;
		int subtype = 0;
		try {
			subtype = !TextUtils.isEmpty(related.getSubtype()) ? Integer.parseInt(related.getSubtype()) : 0;
		}catch (Exception e){
			e.printStackTrace();
		}
		IntentUtils.openByType(this, related.getType(),subtype,related.getId(),related.getData(),false,related.getDataExt());
		mSTSItemClick.beginRecordClickSTS("detail_article_related",related.getId(),402,related.getSubject(),null);
	}
	
	/**
	 * A successful login broadcasts the state change and refreshes in the background, so like, zan
	 * and follow states are reloaded for the new user.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentUtils.REQUEST_CODE_LOGIN) {
			if (resultCode == IntentUtils.LOGIN_SUCCESS) {
				// 广播登录状态变更
				AppShareUtil.getInstance(this).setLoginStateChange();
				// 重新请求
				request(true);
			}
		}
	}
	
	/**
	 * Does nothing until the detail is loaded, since it needs the author id.
	 */
	@Override
	public void onHeaderClick() {
		if(mCommunityDetail != null){
			onTongjiBtnClick("点击用户头像");
			IntentUtils.usercenter(this, mCommunityDetail.getAuthorid(),false);
		}
	}
	
	/**
	 * Re-sends the page-view events each time the screen returns to the foreground, resumes the
	 * duration timer, then retries a favourite left pending by a login.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(mTitle)){
			UmengUtil.onEvent(this,"ydt_010_e001","详情页展示情况",mTitle +"详情页");
		}
		if(mCommunityDetail!=null&&"206189".equals(mCommunityDetail.getAuthorid())){
			UmengUtil.masterArticleDetailPV(this,mCommunityDetail.getSubject());
		}
		mSTSDuration.resumeRecordDurationSTS();
		resumeTask();
	}

	/**
	 * Pausing the duration timer keeps background time out of the reading duration.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mSTSDuration.pauseRecordDurationSTS();
	}

	@Override
	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/**
	 * Crossing the adapter's user-info height swaps the author block into or out of the toolbar.
	 * The title is cleared while the block shows and restored to mTitle when it hides.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		if(mAdapter != null){
			if(scrollY > mAdapter.getUserInfoHeight()){
				if(!mIsFollowOnToolbar) {
					mIsFollowOnToolbar = true;
					invalidateOptionsMenu();
					mFollowButton.setVisibility(View.VISIBLE);
					mViewUserInfoInToolbar.setVisibility(View.VISIBLE);
					if(mCommunityDetail != null) {
						getSupportActionBar().setTitle("");
					}
				}
			}else {
				if(mIsFollowOnToolbar) {
					mIsFollowOnToolbar = false;
					invalidateOptionsMenu();
					mFollowButton.setVisibility(View.GONE);
					mViewUserInfoInToolbar.setVisibility(View.GONE);
					setAppTitle(mTitle);
				}
			}
		}
	}

	/**
	 * Only the toolbar registers this listener (in onCreate), so any click here scrolls the list
	 * to the top.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		mRecyclerView.smoothScrollToPosition(0);
	}

	/**
	 * Clears the adapter's data when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mAdapter != null) {
			mAdapter.clearData();
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.worthiness_detail;
	}

	@Override
	public int getNavigationIcon() {
		return R.drawable.ic_arrow_back_black_24dp;
	}

	@Override
	public String getZanArticleUrl() {
		return "/community/zan";
	}

	@Override
	public String getZanCommentUrl() {
		return "/community/zan";
	}

	@Override
	public boolean isInitStateView() {
		return true;
	}

	@Override
	public boolean isInitWindow() {
		return false;
	}
	
	public void onTongjiBtnClick(String labelName){
		if(mCommunityDetail != null) {
			int sharging_num = 0;
			try {
				sharging_num = !TextUtils.isEmpty(mCommunityDetail.getSharingNum()) ? Integer.parseInt(mCommunityDetail.getSharingNum()) : 0;
			}catch (Exception e){
				e.printStackTrace();
			}
			if(sharging_num > 0) {
				UmengUtil.onEvent(this, "ydt_007_e002", "按钮点击分布-有购物单", labelName);
			}else {
				UmengUtil.onEvent(this, "ydt_007_e002", "按钮点击分布-无购物单",labelName);
			}
		}
	}
	
	/**
	 * A screen opened from a URI may have no screen behind it, so going back opens the main screen
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		if(mIsFromChrome) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * Saves the current scroll offset under "scrolly".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("scrolly",mScrollY);
	}
	
	/**
	 * Until the first successful load the base menu is used. After that the worthiness menu is
	 * inflated fresh each time: item 2 is visible and item 3 hidden, and the two swap when the
	 * logged-in user is the author.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(mShowShareMenu) {
			menu.clear();
			getMenuInflater().inflate(R.menu.menu_worthiness, menu);
			menu.getItem(2).setVisible(true);
			menu.getItem(3).setVisible(false);
			if(isLogin()) {
				if(mUserInfo.getUser_id().equals(mCommunityDetail.getAuthorid())){
					menu.getItem(2).setVisible(false);
					menu.getItem(3).setVisible(true);
				}
			}
			return true;
		}else {
			return super.onPrepareOptionsMenu(menu);
		}
	}
	
	/**
	 * Opens the reply composer for a parent comment. Text is restored from earlier drafts stored
	 * under the worthiness restore type and the parent id; without a login it only opens login.
	 */
	@Override
	public void onFeedBack(String nick,String parentId) {
		if(!isLogin()){
			IntentUtils.login(this);
		}else{
			mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_WORTHINESS, mId, mUserInfo.getPic(),parentId, nick
							, "",mUserInfo.getRole());
			
			// 恢复内容
			mCommentDialog.setRestoreType(Constant.RESTORE_WORTHINESS_DETAIL);
			RestoreContent content = getRestoreContent(Constant.RESTORE_WORTHINESS_DETAIL, parentId);
			mCommentDialog.setRestoreContent(content.getContent());
			
			mCommentDialog.show();
			// Same VdsAgent reporting as for the delete dialog, here for the comment dialog.
			boolean dialogShown = false;
			if(VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/Dialog")){
				VdsAgent.showDialog((Dialog) (Object) mCommentDialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/Toast")){
				VdsAgent.showToast((Toast) (Object) mCommentDialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/TimePickerDialog")){
				VdsAgent.showDialog((TimePickerDialog) (Object) mCommentDialog);
				dialogShown = true;
			}
			if(!dialogShown && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/PopupMenu")){
				VdsAgent.showPopupMenu((PopupMenu) (Object) mCommentDialog);
			}
		}
	}
	
	/**
	 * After a comment is posted, the composer closes and the full comment list opens so the new
	 * comment is visible.
	 */
	@Override
	public void onCommentSuccess(SendResponse response) {
		super.onCommentSuccess(response);
		if(mCommentDialog != null){
			if(mCommentDialog.isShowing()){
				mCommentDialog.dismiss();
			}
		}
		gotoCommentList();
	}

	/**
	 * An error reply undoes the change made at request start: the article zan through
	 * updateZanWithAnimation, a comment's zan through the adapter row. On success, the state
	 * already set locally is broadcast.
	 */
	@Override
	public void onZanSuccess(BaseResponse response, boolean isArticle, int position) {
		if (response == null) {
			return;
		}
		
		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());

			if (response.getCode() == -1) {
				IntentUtils.login(this);
			}

			// The undo is skipped once the activity is destroyed, so views are not touched after
			// teardown.
			if(!AppActivityManager.getInstance().isActivitDestory(this)){
				if(isArticle){
					updateZanWithAnimation();
				}else{
					mAdapter.resetZanStatus(position);
				}
			}
		} else {
			// 发送变更事件
			WorthContentChangeEvent e = new WorthContentChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
			// Posted after onZanStart has toggled the model, so the event carries the new zan
			// state and count.
			e.setContentId(mId);
			e.setContentType(402);
			e.setZan(mCommunityDetail.isZan());
			e.setZanNum(mCommunityDetail.getZanNum());
			EventBus.getDefault().post(e);
		}
	}

	/**
	 * Only the article zan is updated here at request start; comment rows appear to be handled by
	 * the adapter or base class.
	 */
	@Override
	public void onZanStart(boolean isArticle) {
		if(isArticle){
			updateZanWithAnimation();
		}
	}

	/**
	 * A network failure undoes the optimistic zan the same way as an error reply, unless the
	 * screen is gone.
	 */
	@Override
	public void onZanError(VolleyError error, boolean isArticle,int position) {
		super.onZanError(error, isArticle, position);
		if(AppActivityManager.getInstance().isActivitDestory(this)){
			return;
		}
		
		if(isArticle){
			updateZanWithAnimation();
		}else{
			mAdapter.resetZanStatus(position);
		}
	}
	
	/**
	 * Toggles the article zan and updates the footer. Each call inverts the previous one. Example:
	 * 3 and not zanned becomes 4 and zanned; a second call gives 3 again, and a count of 0 never
	 * goes below 0.
	 */
	private void updateZanWithAnimation(){
		mCommunityDetail.setZan(!mCommunityDetail.isZan());
		int zanNum = mCommunityDetail.getZanNum();
		if (mCommunityDetail.isZan()) {
			zanNum++;
		} else {
			if (zanNum > 0) {
				zanNum--;
			}
		}
		mCommunityDetail.setZanNum(String.valueOf(zanNum));
		mDetailFooterBarView.updateZanStatus(mCommunityDetail.isZan(), String.valueOf(zanNum));
	}
	
	@Override
	public void onZanClick() {
		onTongjiBtnClick("点赞");
		super.onZanClick();
	}
	
	/**
	 * Events from other detail screens are ignored; only this instance's own follow event triggers
	 * the follow action.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFollowClick(FollowInDetailEvent event) {
		if(this != event.getContext()) {
			return;
		}

		onMenuFollowClick();
	}

	/**
	 * On a comment delete event, removes the first preview row whose post id matches. Stopping
	 * right after the removal is needed because the loop walks the list it just changed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommentChange(CommentArticleChangeEvent event) {
		if(mAdapter != null && event.getChangeType() == CommentArticleChangeEvent.ChangeType.Delete) {
			for(WorthinessDetailItem item : mAdapter.getData()){
				if(item.getType() == 1795 && !TextUtils.isEmpty(event.getContentId())
						&& event.getContentId().equals(item.getCommentItem().getPostId())) {
					mAdapter.getData().remove(item);
					setNeedRefreshAdapter(true);
					break;
				}
			}
		}
	}

	/**
	 * Opens the author's user centre from the toolbar avatar.
	 */
	@OnClick(R.id.iv_header_toolbar)
	public void onToolbarUserHeader() {
		if(mCommunityDetail == null) {
			return;
		}

		IntentUtils.usercenter(this, mCommunityDetail.getAuthorid(), false);
	}

	/**
	 * Without a login it shows a prompt and opens login. Otherwise it sends the opposite follow
	 * state: status "1" or "3" becomes "0", and any other value becomes "1".
	 */
	@OnClick(R.id.followbutton)
	public void onMenuFollowClick() {
		onTongjiBtnClick("关注");
		if(!isLogin()) {
			ToastUtil.toast(this, R.string.please_login_firstly);
			IntentUtils.login(this);
			return;
		}

		if(mCommunityDetail == null) {
			return;
		}

		String status = mCommunityDetail.getFollowStatus();
		String tarStatus = "";
		if("1".equals(status) || "3".equals(status)) {
			tarStatus = "0";
		} else {
			tarStatus = "1";
		}

		requestFollow(mCommunityDetail.getAuthorid(), tarStatus);
	}
	
	/**
	 * Sends a POST with the article id and credentials; DeleteRecordCallback then shows the
	 * progress bar, handles the reply and dismisses the bar.
	 */
	protected void deleteArticle(String articleId) {
		if (!isLogin()) {
			IntentUtils.login(this);
			return;
		}

		// Unlike the other requests this uses YDTHttpClient with a POST, but the callback still
		// holds the activity weakly.
		YDTHttpClient<BaseResponse> client = new YDTHttpClient<BaseResponse>(this, new DeleteRecordCallback(this));
		Map<String, String>     params = new ArrayMap<String, String>();
		params.put("tid", articleId);
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		client.post("/apiv4/guide/delthread", params, BaseResponse.class);
	}

	/**
	 * Shows the shared progress bar and reports it to VdsAgent with the same class checks as the
	 * dialogs.
	 */
	private void onDelStart() {
		mProgressBar.show();
		boolean progressShown = false;
		if(VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")){
			VdsAgent.showDialog((Dialog) (Object) mProgressBar);
			progressShown = true;
		}
		if(!progressShown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")){
			VdsAgent.showToast((Toast) (Object) mProgressBar);
			progressShown = true;
		}
		if(!progressShown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")){
			VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
			progressShown = true;
		}
		if(!progressShown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")){
			VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
		}
	}

	/**
	 * On success other screens are told through DeleteArticleEvent before this one closes; error
	 * code -1 opens login.
	 */
	private void onDelSuccess(BaseResponse rsp) {
		if (rsp.isError()) {
			ToastUtil.toast(this, rsp.getMessage());

			if (rsp.getCode() == -1) {
				IntentUtils.login(this);
			}
		} else {
			ToastUtil.toast(this, R.string.del_succeed);
			// 发布事件
			DeleteArticleEvent e = new DeleteArticleEvent(this, mId);
			EventBus.getDefault().post(e);
			finish();
		}
	}

	private void onDelError(VolleyError error) {
		ErrorHandle.error(this, mStateView, true, error);
	}

	/**
	 * Called on both success and error, so the progress bar shown in onDelStart always closes.
	 */
	private void onDelFinish() {
		mProgressBar.dismiss();
	}

	/**
	 * Of these callbacks only this one and ReqDetailCallback forward onFinish.
	 */
	static class DeleteRecordCallback implements RequestCallback<BaseResponse> {
		private WeakReference<WorthinessDetailActivity> mAct;

		public DeleteRecordCallback(WorthinessDetailActivity act) {
			mAct = new WeakReference<WorthinessDetailActivity>(act);
		}

		@Override
		public void onStart() {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onDelStart();
		}

		@Override
		public void onSuccess(BaseResponse rsp) {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onDelSuccess(rsp);
		}

		@Override
		public void onError(VolleyError error) {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onDelError(error);
		}

		@Override
		public void onFinish() {
			if (mAct.get() == null) {
				return;
			}
			mAct.get().onDelFinish();
		}

		@Override
		public void onStringReqSuccess(String success) {
		}

	}

	/**
	 * Each scroll step reports the last visible position to updateSTSReadProgress.
	 */
	private void registerSTSScrollCallback(RecyclerView view,LinearLayoutManager layoutManager){
		view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastPosition =  layoutManager.findLastVisibleItemPosition();
				updateSTSReadProgress(lastPosition);
			}
		});
	}

	/**
	 * Records reading progress up to the given position, and a shown event for each related row
	 * scrolled past.
	 */
	private void updateSTSReadProgress(int readPosition){
		// Position 0 (the header) and negative positions such as RecyclerView.NO_POSITION are
		// ignored, as are calls before the detail is loaded.
		if(readPosition <= 0 || mCommunityDetail == null) {
			return;
		}
		mSTSReadProgress.updateRecordSTSReadProgress("detail_house_article", mId, 402, mTitle,readPosition);
		// Runs only when a related block exists and the reader has passed its title row.
		if(mSTSRelativeStartPostion > 0 && readPosition > mSTSRelativeStartPostion){

			int begin = mSTSRelativeStartPostion + 1;
			int end   = readPosition;

			// Keeps the index inside the adapter's data, for example after rows have been removed.
			if(end >= mAdapter.getData().size()){
				end = mAdapter.getData().size() - 1;
			}

			// Worked example: with the title at 9 and the last visible position 11, rows 10 and 11
			// are checked.
			for(int i = begin;i <= end;i++){
				WorthinessDetailItem item = mAdapter.getData().get(i);
				if(item.getRelated() != null){
					// Each related id is recorded once. The last visible row counts only if
					// STSShownUtil reports it as shown; rows above it always count.
					if(!mSTSItemShown.containsKey(item.getRelated().getId(),402)) {
						if(i == readPosition){
							if(STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(),readPosition)) {
								mSTSItemShown.beginRecordShownSTS("detail_article_related", item.getRelated().getId(),
										402, item.getRelated().getSubject(), null);
							}
						}else {
							mSTSItemShown.beginRecordShownSTS("detail_article_related", item.getRelated().getId(),
									402, item.getRelated().getSubject(), null);
						}
					}
				}
			}

		}
	}

	/**
	 * Carries every detail load, foreground or background, to the activity's request handlers. It
	 * holds the activity weakly, so a reply arriving after the screen is gone is dropped.
	 */
	static class ReqDetailCallback implements RequestCallback<CommunityDetailResponse> {
		WeakReference<WorthinessDetailActivity> mActivity;

		public ReqDetailCallback(WorthinessDetailActivity activity) {
			mActivity = new WeakReference<WorthinessDetailActivity>(activity);
		}

		@Override
		public void onStart() {
			if(mActivity.get() == null){
				return;
			}

			mActivity.get().onRequestStart();
		}

		@Override
		public void onSuccess(CommunityDetailResponse rsp) {
			if(mActivity.get() == null){
				return;
			}

			mActivity.get().onRequestSuccess(rsp);
		}

		@Override
		public void onError(VolleyError error) {
			if(mActivity.get() == null){
				return;
			}

			mActivity.get().onRequestError(error);
		}

		@Override
		public void onFinish() {
			if(mActivity.get() == null){
				return;
			}

			mActivity.get().onRequestFinish();
		}

		@Override
		public void onStringReqSuccess(String success) {

		}
	}

	/**
	 * Runs from onResume. When the stored login task id matches the app's current one, the id is
	 * reset to 0 so the retry runs only once.
	 */
	private void resumeTask() {
		// 处理登录成功的后续事情
		if(App.getInstance().getLoginTaskId() == getLoginTaskId()) {
			// 重置
			setLoginTaskId(0L);
			// Retries the favourite that needed a login first. favorite() reads the current like
			// state again, so it sends whichever toggle applies now.
			favorite();
		}
	}

}

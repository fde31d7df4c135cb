/*
 * Shows one community post in detail: onCreate takes the post id from the intent extras or from an
 * opening URI, sizes the header from a 620 by 400 reference, sets up the list, and calls request
 * to fetch the post. ReqDetailCallback relays the network result through a weak reference to
 * onRequestStart, onRequestSuccess, onRequestError and onRequestFinish. onRequestSuccess splits
 * the post's HTML body into typed list rows, adds comment, reward, source and related rows, shows
 * them, and caches them for a day. The mUpdateCache flag set by request decides whether a result
 * redraws the screen or only refreshes state and the cache. Scroll callbacks move and fade the
 * header, and favourite toggles for the post and for product cards go through their own callbacks
 * that share one progress dialog.
 */
package com.melvodex.app.ui.worthiness;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.WorthinessDetailAdapter;
import com.melvodex.app.collect.CollectAgent;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.WorthinessDetailItem;
import com.melvodex.app.entity.communitydetail.CommunityDetail;
import com.melvodex.app.entity.communitydetail.CommunitySouceInfo;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;
import com.melvodex.app.entity.communitydetail.WothinessHeaderTag;
import com.melvodex.app.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommunityDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.parse.DetailItem;
import com.melvodex.app.parse.DetailParser;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.community.CommunityCommentActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's product-card listener and its related-item listener, and as the click
 * listener for the toolbar.
 */
public class WorthinessDetailActivity extends BaseDetailActivity implements
        WorthinessDetailAdapter.OnSharingClickListener,
        RecyclerViewItemRelatedClickListener,
        View.OnClickListener {

    /**
     * Cache keys are this prefix followed by mId; onRequestSuccess writes the row list under it
     * with a one day lifetime.
     */
    private static final String CACHE_NAME = "worthinessdetail2_";
    /**
     * Prefix for the cached cover URL, keyed by mId in the same way as the rows.
     */
    private static final String CACHE_COVER = "worthinessdetail_cover_";
    private ReqDetailCallback mDetailCallback;
    private CommunityDetail mCommunityDetail;
    private WorthinessDetailAdapter mAdapter;
    @Bind(R.id.recyclerview_worthiness_detail)
    ObservableRecyclerView mRecyclerView;
    @Bind(R.id.iv_header_worthiness_detail)
    UserHeaderView mIvHeader;
    @Bind(R.id.iv_headerbgpic_worthiness_detail)
    ImageView mIvHeaderPic;
    @Bind(R.id.overlay)
    RatioView mOverlayView;
    @Bind(R.id.title_shadow)
    View mViewShadow;
    @Bind(R.id.sharing_number)
    public TextView mTvSharingNumber;
    @Bind(R.id.comment_number)
    public TextView mTvCommentNumber;
    @Bind(R.id.iv_fav_state)
    public ImageView mIvFavState;
    /**
     * Header image height in pixels once the 620 by 400 reference is scaled to the screen width;
     * scroll math measures the collapsible range from it.
     */
    private int mFlexibleSpaceImageHeight;
    private String mId;
    private String mHeaderCover;
    private String mUserPic;
    private String mUserRole;
    private String mCover;
    /**
     * Taken from the last response and passed on to the shopping-list screen.
     */
    private String mAdCount;
    private ReqFavDetailCallback mFavDetailCallback;
    private AppProgressBar progressDialog;
    /**
     * Set by every request call: false for a load the user waits for, true for a background
     * refresh that must not show progress, toasts or redraw the list.
     */
    private boolean mUpdateCache = false;
    private ReqFavSharingCallback mFavSharingCallback;
    /**
     * The product card and list position from the latest onFav call, read back in
     * onFavSharingSuccess; a second tap before the first reply overwrites both.
     */
    private DetailSharing sharing;
    /**
     * True when the post id came from the opening URI rather than an extra; onBackPressed then
     * opens the main screen instead of just going back.
     */
    private boolean mIsFromChrome = false;
    private int position;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAppTitle("");

        progressDialog = new AppProgressBar(this);
        // An empty or missing id extra falls back to the id query parameter of the intent's data
        // URI; if neither exists mId stays empty and the request is sent with it.
        mId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(mId)) {
            Uri uri = getIntent().getData();
            if(uri != null) {
                mId = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }

        CollectAgent.onWorthinessDetailEvent(WorthinessDetailActivity.this, mId);

        mHeaderCover = getIntent().getStringExtra("headercover");
        mUserPic = getIntent().getStringExtra("userheader");
        mUserRole = getIntent().getStringExtra("userrole");

        boolean isGoComment = getIntent().getBooleanExtra("gocomment", false);

        // Header image and overlay share the 620 by 400 reference so the overlay covers the image
        // at any screen width.
        mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, 620, 400));
        mOverlayView.setOriginalSize(620, 400);

        mStatusBarHeight = getStatusBarHeight();
        // Includes the status bar, so this is the distance from the top of the screen to the
        // bottom of the toolbar.
        mActionBarSize = getActionBarSize() + mStatusBarHeight;

        // Width scale of the reference: on a 1080 pixel wide screen ratio is 620 / 1080 ≈ 0.574,
        // so realHeight is 400 / 0.574 ≈ 697 pixels.
        final double ratio = (double) 620 / (double) getResources().getDisplayMetrics().widthPixels;
        final double realHeight = (double) 400 / ratio;
        mFlexibleSpaceImageHeight = (int) realHeight;


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Releases the image of a recycled image row: detaching the drawable callback, blanking
        // the view, and Glide.clear cancels any pending load so a late result cannot land in the
        // reused view; any exception here is only logged.
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    if(holder instanceof WorthinessDetailAdapter.ImgItemHolder) {
                        WorthinessDetailAdapter.ImgItemHolder itemHolder = (WorthinessDetailAdapter.ImgItemHolder) holder;
                        Drawable drawable = itemHolder.ivImg.getDrawable();
                        if(drawable != null) {
                            drawable.setCallback(null);
                        }

                        itemHolder.ivImg.setImageBitmap(null);
                        itemHolder.ivImg.setImageDrawable(null);
                        Glide.clear(itemHolder.ivImg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Scroll events come back to onScrollChanged, which moves the header.
        mRecyclerView.setScrollViewCallbacks(this);
        mAdapter = new WorthinessDetailAdapter(this, new ArrayList<WorthinessDetailItem>(), Glide.with(this));
        mAdapter.setHeaderHeight(420);
        mAdapter.setOnSharingListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemRelatedClickListener(this);
        // Pushes the progress and error state view below the header image plus the avatar size, so
        // messages are not hidden behind the header.
        findViewById(R.id.state_view_with_padding).setPadding(0, (int) realHeight+(int)getResources().getDimension(R.dimen.header_size_datail), 0, 0);

        // A cover passed by the caller is shown at once, before the network reply;
        // onRequestSuccess then leaves the header image and avatar alone.
        if (!TextUtils.isEmpty(mHeaderCover)) {
            mCover = mHeaderCover;
            GlideUtil.loadListPic(Glide.with(this), mHeaderCover, mIvHeaderPic, true, false);
            mIvHeader.setHeaderUrl(mUserPic, mUserRole);
        }

        List<WorthinessDetailItem> cache = null;
        if (cache != null && cache.size() != 0) {
            showFromCache(cache);
        } else {
            request(false);
        }

        // The comment screen opens on top right away while the detail keeps loading underneath.
        if(isGoComment) {
            Intent intent = new Intent(this, CommunityCommentActivity.class);
            intent.putExtra("id", mId);
            startActivity(intent);
        }

        if(getIntent().getBooleanExtra("transfer", false)) {
            if(isGoComment) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "达人说评论" + mId);
            }else {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "达人说详情_" + mId);
            }
        }

        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvHeader.getLayoutParams();
        // Places the avatar so its centre sits on the lower edge of the header image: the image
        // height minus half the avatar size.
        params.topMargin = (int) (mFlexibleSpaceImageHeight - getResources().getDimension(R.dimen.header_size_datail) / 2.f);
        // The toolbar shadow spans the toolbar and the status bar together.
        mViewShadow.getLayoutParams().height = mActionBarSize;

        // Tapping the toolbar calls onClick, which scrolls the list back to the top.
        mToolbar.setOnClickListener(this);

        // On restore, after the list's first layout the first row is scrolled to minus scrollY
        // modulo the header height; with scrollY 1000 and height 697 the offset is 303. The header
        // itself is placed with the full scrollY right away.
        if (savedInstanceState != null && savedInstanceState.containsKey("scrolly")) {
            final int scrollY = savedInstanceState.getInt("scrolly", 0);
            ScrollUtils.addOnGlobalLayoutListener(mRecyclerView, new Runnable() {
                @Override
                public void run() {
                    final int offset = scrollY % mFlexibleSpaceImageHeight;
                    RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            updateFlexibleSpace(scrollY);
        } else {
            updateFlexibleSpace(0);
        }
    }

    /**
     * Places the header for a scroll offset with the same math as onScrollChanged. The overlay and
     * avatar follow the scroll up to the point where the overlay's bottom meets the toolbar, and
     * the image moves at half speed (integer division). Example: header 697, toolbar 231 gives
     * range 466, so the avatar hides once the overlay has moved 311 pixels and the overlay alpha
     * is 233 / 466 = 0.5 at scrollY 233.
     */
    private void updateFlexibleSpace(int scrollY) {
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        float y = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);

        ViewHelper.setTranslationY(mOverlayView, y);
        ViewHelper.setTranslationY(mIvHeader, y);
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));

        try {
            if(Math.abs(y) < flexibleRange * 2.f / 3) {
                mIvHeader.show();
            }else {
                mIvHeader.hide();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));
    }

    private void showFromCache(List<WorthinessDetailItem> cache) {
        mCommunityDetail = cache.get(0).getDetailItem().getCommunityDetail();
        String cover = ACache.get(this).getAsString(CACHE_COVER + mId);

        if(TextUtils.isEmpty(mHeaderCover)) {
            GlideUtil.loadDetailHeaderPic(Glide.with(this), cover, mIvHeaderPic, true);
            mIvHeader.setHeaderUrl(mCommunityDetail.getUser_pic(), mCommunityDetail.getUserRole());
        }

        GlideUtil.downloadSharePic(this, mCover);

        mAdapter.setCover(cover);
        mAdapter.refresh(true, cache);

        mRecyclerView.setVisibility(View.VISIBLE);

        //首次加载的时候要去请求网络
        request(true);

        mAdapter.setDetail(mCommunityDetail);
        updateFavAndComments();

        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        findViewById(R.id.footer_container).setVisibility(View.VISIBLE);
    }

    /**
     * The full-screen progress shows only for a visible load while the list is still empty, so a
     * reload over existing rows keeps the content on screen.
     */
    private void onRequestStart() {
        if (!mUpdateCache && mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Needs mCommunityDetail to be set; it sets the favourite icon from the like state and the
     * comment count text.
     */
    private void updateFavAndComments() {
        if(mCommunityDetail.isLike()) {
            mIvFavState.setImageResource(R.drawable.nc_ic_faved);
        }else {
            mIvFavState.setImageResource(R.drawable.nc_ic_fav);
        }

        setTextToTextView(mTvCommentNumber, mCommunityDetail.getReplies());
    }

    private void onRequestSuccess(CommunityDetailResponse response) {
        // The reply can arrive after the activity is destroyed; it is then dropped before any view
        // is touched.
        if (AppActivityManager.getInstance().isActivitDestory(this)) {
            return;
        }

        if (response.isError()) {
            // A server error is shown as a toast only on a visible load; a background refresh
            // fails silently.
            if (!mUpdateCache) {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            // Pagination may be null, and the comment count then counts as zero below.
            Pagination pagination = response.getData().getPagination();

            mCover = response.getData().getCover();
            mAdCount = response.getData().getAdCount();
            List<CommunityDetail> posts = response.getData().getPosts();
            // The first post is the article itself and the rest are its comments; an empty or
            // missing list leaves the screen and cache unchanged.
            if (posts != null && posts.size() > 0) {
                mCommunityDetail = posts.get(0);

                // The page-view event for master articles is sent only when the author id matches
                // this fixed value.
                if(mCommunityDetail != null && "206189".equals(mCommunityDetail.getAuthorid())) {
                    UmengUtil.masterArticleDetailPV(this, mCommunityDetail.getSubject());
                }

                if(mCommunityDetail.isLike()) {
                    mIvFavState.setImageResource(R.drawable.nc_ic_faved);
                }else {
                    mIvFavState.setImageResource(R.drawable.nc_ic_fav);
                }

                // Images are keyed by aid and product cards by sharing id so the parser can
                // resolve references in the HTML body; a duplicate id keeps the last entry.
                List<DetailImage> images = mCommunityDetail.getImages();
                ArrayMap<String, DetailImage> mapImages = new ArrayMap<>();
                if (images != null && images.size() > 0) {
                    for (DetailImage image : images) {
                        mapImages.put(image.getAid(), image);
                    }
                }
                List<DetailSharing> sharings = mCommunityDetail.getSharings();
                ArrayMap<String, DetailSharing> mapSharings = new ArrayMap<String, DetailSharing>();
                if (sharings != null && sharings.size() > 0) {
                    for (DetailSharing sharing : sharings) {
                        mapSharings.put(sharing.getSharingId(), sharing);
                    }
                }

                DetailParser parser = new DetailParser(mCommunityDetail.getMessageDiv(), mapImages, mapSharings);
                parser.parse();

                mAdapter.setCover(response.getData().getCover());
                mAdapter.setDetail(mCommunityDetail);

                // The header is loaded here only on a visible load where the caller passed no
                // cover.
                if (!mUpdateCache && TextUtils.isEmpty(mHeaderCover)) {
                    GlideUtil.loadDetailHeaderPic(Glide.with(this), mCover, mIvHeaderPic, true);
                    mIvHeader.setHeaderUrl(mCommunityDetail.getUser_pic(), mCommunityDetail.getUserRole());
                }

                List<WorthinessDetailItem> items = new ArrayList<>();
                DetailItem headerItem = new DetailItem();
                headerItem.setCommunityDetail(mCommunityDetail);
                WorthinessDetailItem header = new WorthinessDetailItem();
                // The article header row always comes first in the list.
                header.setType(9);
                header.setDetailItem(headerItem);
                items.add(header);

                // The first tag's name becomes the toolbar title and is reused for analytics in
                // onResume and by the shopping-list and card-detail screens.
                if(mCommunityDetail.getTags() != null && mCommunityDetail.getTags().size() > 0) {
                    mTitle = ((WothinessHeaderTag) mCommunityDetail.getTags().get(0)).getName();
                    setAppTitle(mTitle);
                    UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", mTitle + "详情页");
                }

                for (DetailItem detailItem : parser.getItems()) {
                    WorthinessDetailItem item = new WorthinessDetailItem();
                    // Each parsed element maps to a row type: img to 1793, sharing to 1796, and p
                    // or any other tag to 1792.
                    int tempType = 1792;
                    String tag = detailItem.getTag();
                    if ("p".equals(tag)) {
                        tempType = 1792;
                    } else if ("img".equals(tag)) {
                        tempType = 1793;
                    } else if ("sharing".equals(tag)) {
                        tempType = 1796;
                    }
                    item.setType(tempType);
                    item.setDetailItem(detailItem);
                    items.add(item);
                }

                // compareTo is a string comparison, so "1" or "9" passes while "0" or "-1" does
                // not.
                if(!TextUtils.isEmpty(mCommunityDetail.getSource()) && mCommunityDetail.getSource().compareTo("0") > 0) {
                    WorthinessDetailItem sourceItem = new WorthinessDetailItem();
                    sourceItem.setType(1808);
                    CommunitySouceInfo souceInfo = mCommunityDetail.getSouceInfo();
                    souceInfo.setSource(mCommunityDetail.getSource());
                    sourceItem.setSouceInfo(souceInfo);
                    items.add(sourceItem);
                }

                List<Reward> rewardUsers = mCommunityDetail.getRewardUsers();
                if(rewardUsers != null && rewardUsers.size() > 0) {
                    WorthinessDetailItem rewardUserItem = new WorthinessDetailItem();
                    rewardUserItem.setRewardUsers(rewardUsers);
                    rewardUserItem.setType(1801);
                    items.add(rewardUserItem);
                }

                // The share row is always added and carries the comment count, or 0 without
                // pagination.
                WorthinessDetailItem shareitem = new WorthinessDetailItem();
                shareitem.setType(1797);
                shareitem.setCommentNum(pagination != null ? pagination.getRecordCount() : 0);
                items.add(shareitem);

                // The comment section is built only when the server reports comments: a count row,
                // then at most four comments from the posts left after removing the article, then
                // a more row if any comment exists. Example: six posts leave five comments, of
                // which four are shown plus the more row. remove(0) changes the response's own
                // list.
                if (pagination != null && pagination.getRecordCount() > 0) {
                    WorthinessDetailItem commentnumItem = new WorthinessDetailItem();
                    commentnumItem.setType(1794);
                    commentnumItem.setCommentNum(pagination.getRecordCount());

                    items.add(commentnumItem);

                    posts.remove(0);

                    if (posts.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            WorthinessDetailItem commentItem = new WorthinessDetailItem();
                            commentItem.setType(1795);
                            commentItem.setCommentItem(posts.get(i));
                            items.add(commentItem);
                        }
                    } else {
                        for (CommunityDetail detail : posts) {
                            WorthinessDetailItem commentItem = new WorthinessDetailItem();
                            commentItem.setType(1795);
                            commentItem.setCommentItem(detail);
                            items.add(commentItem);
                        }
                    }

                    if(posts.size() > 0) {
                        WorthinessDetailItem moreComment = new WorthinessDetailItem();
                        moreComment.setType(1798);
                        items.add(moreComment);
                    }
                }

                // Related content gets one tip row followed by one row per related entry.
                if (mCommunityDetail.getRelated() != null && mCommunityDetail.getRelated().size() > 0) {
                    WorthinessDetailItem moreRelatedTip = new WorthinessDetailItem();
                    moreRelatedTip.setType(1799);
                    items.add(moreRelatedTip);

                    for (DetailRelated related : mCommunityDetail.getRelated()) {
                        WorthinessDetailItem relatedItem = new WorthinessDetailItem();
                        relatedItem.setType(1800);
                        relatedItem.setRelated(related);
                        items.add(relatedItem);
                    }
                }

                // Only a visible load swaps in the new rows, shows the list and footer, and fills
                // the counters; a background refresh keeps the current rows.
                if(!mUpdateCache) {
                    GlideUtil.downloadSharePic(this, mCover);
                    mAdapter.refresh(true, items);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    updateFavAndComments();

                    findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.footer_container).setVisibility(View.VISIBLE);

                    setTextToTextView(mTvSharingNumber, mCommunityDetail.getSharingNum());
                }

                // Both loads refresh the cache with a lifetime of 24 * 60 * 60 = 86400 seconds;
                // storing the list relies on every row being serializable.
                ACache.get(this).put(CACHE_NAME + mId, (Serializable) items, 24 * 60 * 60);
                ACache.get(this).put(CACHE_COVER + mId, response.getData().getCover(), 24 * 60 * 60);
            }
        }

    }

    private void onRequestError(VolleyError error) {
        // ErrorHandle is told whether rows are already shown, which decides how the error is
        // presented; a loading footer is then switched off and its row redrawn.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);

        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void onRequestFinish() {
        // Runs after success and error alike, so the progress shown by onRequestStart is always
        // taken down.
        mStateView.restore();
    }

    /**
     * mUpdateCache is set before the request so every callback of this request reads the mode it
     * was started in. One callback object is reused across requests, and a logged-in user also
     * sends id and token.
     */
    private void request(boolean updateCache) {
        mUpdateCache = updateCache;
        if (mDetailCallback == null) {
            mDetailCallback = new ReqDetailCallback(this);
        }
        NoLeakHttpClient<CommunityDetailResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mDetailCallback);

        Map<String, String> params = new ArrayMap<>();

        params.put("tid", mId);
        params.put("with_comment", "1");
        params.put("reward_user", "1");
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("addvisit", "1");

        client.get("/community/detailHtml", params, CommunityDetailResponse.class);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.worthiness_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home finishes the screen, but every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @OnClick(R.id.share_container)
    public void onShareClick() {
        onTongjiBtnClick("点击分享");
        // Sharing needs the loaded post for its subject, so a tap before the first reply only logs
        // the click.
        if(mCommunityDetail != null) {
            IntentUtils.share(this, mCommunityDetail.getSubject(), mCover, mId, ShareActivity.TYPE_WORTHINESS);
        }
    }

    @OnClick(R.id.comment_container)
    public void onCommentClick() {
        onTongjiBtnClick("点击评论");
        // Opening comments needs only mId, so it works before the post has loaded.
        Intent intent = new Intent(this, CommunityCommentActivity.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }

    @OnClick(R.id.fav_container)
    public void onFavClick() {
        favorite();
    }

    @OnClick(R.id.sharing_container)
    public void onSharingClick() {
        onTongjiBtnClick("点击购物单");
        if(mCommunityDetail != null) {
            // The shopping list needs the loaded post's tid; a tap before the first reply does
            // nothing beyond logging.
            IntentUtils.shoppingList(this, mCommunityDetail.getTid(), 2, -1, false, null, mAdCount, mTitle);
        }
    }

    /**
     * Code -1 means the token was rejected, so the user is sent to log in. On success the toast is
     * picked from the state before the toggle, then the local like flag is flipped without a new
     * fetch and the icon is redrawn.
     */
    public void onFavDetailSuccess(BaseFavResponse response) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                IntentUtils.login(this);
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            if (mCommunityDetail.isLike()) {
                ToastUtil.toast(this, R.string.cancle_fav_success);
            } else {
                if (response.getData() != null && response.getData().getScore() > 0) {
                    ToastUtil.toastFav(this, response.getData().getScore());
                } else {
                    ToastUtil.toast(this, R.string.ad_fav_success);
                }
            }

            mCommunityDetail.setLike(!mCommunityDetail.isLike());
            updateFavAndComments();
            RatingTip.showRatingDailog(this, false);
        }
    }

    /**
     * A logged-in tap reads mCommunityDetail, so it expects the post to be loaded. The current
     * like state picks delfav or addfav, and onFavDetailSuccess flips the state once the server
     * answers.
     */
    private void favorite() {
        if (!isLogin()) {
            ToastUtil.toast(this, getString(R.string.please_login_firstly));
            IntentUtils.login(this);
        } else {

            if (mFavDetailCallback == null) {
                mFavDetailCallback = new ReqFavDetailCallback(this);
            }
            NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mFavDetailCallback);

            String url;

            if (mCommunityDetail.isLike()) {
                url = "/community/delfav";
                onTongjiBtnClick("点击取消收藏");
            } else {
                url = "/community/addfav";
                onTongjiBtnClick("点击收藏");
            }

            Map<String, String> params = new ArrayMap<>();

            params.put("tid", mId);
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());

            client.get(url, params, BaseFavResponse.class);
        }
    }

    @Override
    public void onReload() {
        mStateView.restore();
        request(false);
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; each callback does
     * nothing once the activity has been collected.
     */
    static class ReqFavDetailCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<WorthinessDetailActivity> mAct;

        public ReqFavDetailCallback(WorthinessDetailActivity activity) {
            mAct = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().progressDialog.show();
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() != null) {
                mAct.get().onFavDetailSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                ErrorHandle.error(mAct.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().progressDialog.dismiss();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }

    /**
     * Applies the toggle to the card stored by onFav and redraws only that position; an error with
     * code -1 also opens login after the toast.
     */
    public void onFavSharingSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            sharing.setLike(!sharing.isLike());
            mAdapter.updateFavStatus(sharing, position);
        }
    }

    static class ReqFavSharingCallback implements RequestCallback<BaseResponse> {
        WeakReference<WorthinessDetailActivity> mAct;

        public ReqFavSharingCallback(WorthinessDetailActivity activity) {
            mAct = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().progressDialog.show();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mAct.get() != null) {
                mAct.get().onFavSharingSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                ErrorHandle.error(mAct.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().progressDialog.dismiss();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }


    @Override
    public void onFav(DetailSharing paramSharing, int pos) {
        if (!isLogin()) {
            IntentUtils.login(this);
        } else {
            sharing = paramSharing;
            position = pos;
            int status = 0;
            if (sharing.isLike()) {
                status = 1;
                onTongjiBtnClick("商品卡片取消收藏");
            } else {
                onTongjiBtnClick("商品卡片收藏");
            }
            if (mFavSharingCallback == null) {
                mFavSharingCallback = new ReqFavSharingCallback(this);
            }
            NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mFavSharingCallback);

            Map<String, String> params = new ArrayMap<>();

            params.put("sharingId", sharing.getSharingId());
            params.put("userId", mUserInfo.getUser_id());
            params.put("status", "" + status);
            params.put("token", mUserInfo.getToken());

            client.get("/sharing/like", params, BaseResponse.class);
        }
    }

    @Override
    public void onShare(DetailSharing sharing, int clickposition) {
        onTongjiBtnClick("商品卡片分享");
        IntentUtils.share(this, sharing.getTitle(), sharing.getImage(), sharing.getSharingId(), ShareActivity.TYPE_GOODS);
    }

    @Override
    public void onBuy(DetailSharing sharing, int position) {
        onTongjiBtnClick("商品卡片购买");
        UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "商品卡片去购买");
        BuyUtil.buy(this, sharing.getKeyId(), sharing.getType(), sharing.getExtendedUrl());
    }

    @Override
    public void onPic(DetailSharing sharing, int position) {
        onTongjiBtnClick("商品卡片详情");
        BuyUtil.onSharingClick(this, sharing.getKeyId(), sharing.getExtendedUrl(), sharing.getDetailTo(), sharing.getType(), 2, sharing.getSharingId(), mTitle);
    }

    /**
     * A subtype that is missing or not a number is passed on as 0.
     */
    @Override
    public void onRelatedItemClick(Object obj, int postion) {
        onTongjiBtnClick("相关内容");
        DetailRelated related = (DetailRelated) obj;
        int subtype = 0;
        try {
            subtype = Integer.parseInt(related.getSubtype());
        }catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.openByType(this, related.getType(), subtype, related.getId(),
                related.getData(), false, related.getDataExt());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from a successful login
        if (requestCode == IntentUtils.REQUEST_CODE_LOGIN
                && resultCode == IntentUtils.LOGIN_SUCCESS) {
            AppShareUtil.getInstance(this).setLoginStateChange();
            request(true);
        }
    }

    @OnClick(R.id.iv_header_worthiness_detail)
    public void onHeaderClick() {
        // Ignored until the post is loaded, since the author id comes from it.
        if(mCommunityDetail != null) {
            onTongjiBtnClick("点击用户头像");
            IntentUtils.usercenter(this, mCommunityDetail.getAuthorid(), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail-shown event repeats on every resume once the title is known.
        if(!TextUtils.isEmpty(mTitle)) {
            UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", mTitle + "详情页");
        }

        if(mCommunityDetail != null && "206189".equals(mCommunityDetail.getAuthorid())) {
            UmengUtil.masterArticleDetailPV(this, mCommunityDetail.getSubject());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Mirrors updateFlexibleSpace for each live scroll position: overlay and avatar follow the
     * scroll, the image moves at half speed, and the overlay fades in over the collapsible range.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        float y = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);

        ViewHelper.setTranslationY(mOverlayView, y);
        ViewHelper.setTranslationY(mIvHeader, y);
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        try {
            if(Math.abs(y) < flexibleRange * 2.f / 3) {
                mIvHeader.show();
            }else {
                mIvHeader.hide();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar uses this listener, so any call scrolls the list back to the top.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is dropped only after the base class has run its own teardown.
        if(mAdapter != null) {
            mAdapter.clearData();
        }
    }

    /**
     * Logs a button click, split by whether the post has products; a missing or non-numeric
     * product count counts as none, and nothing is logged before the post loads.
     */
    public void onTongjiBtnClick(String value) {
        if(mCommunityDetail != null) {
            int sharingNum = 0;
            try {
                if(!TextUtils.isEmpty(mCommunityDetail.getSharingNum())) {
                    sharingNum = Integer.parseInt(mCommunityDetail.getSharingNum());
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            if(sharingNum > 0) {
                UmengUtil.onEvent(this, "ydt_007_e002", "按钮点击分布-有购物单", value);
            }else {
                UmengUtil.onEvent(this, "ydt_007_e002", "按钮点击分布-无购物单", value);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opening the main screen first keeps the app open when the screen was reached from a URI;
        // otherwise back behaves as normal.
        if(mIsFromChrome) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mScrollY is kept by the base class; onCreate reads this value back to restore the header
        // and scroll position.
        outState.putInt("scrolly", mScrollY);
    }

    /**
     * Forwards each request phase to the activity through a weak reference, so a reply after the
     * activity is gone is dropped.
     */
    static class ReqDetailCallback implements RequestCallback<CommunityDetailResponse> {
        WeakReference<WorthinessDetailActivity> mActivity;

        public ReqDetailCallback(WorthinessDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().onRequestStart();
            }
        }

        @Override
        public void onSuccess(CommunityDetailResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onRequestSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                mActivity.get().onRequestError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().onRequestFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String s) {

        }
    }
}

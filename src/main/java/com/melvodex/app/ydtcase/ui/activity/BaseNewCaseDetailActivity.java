/*
 * Base screen that shows a home-case detail as a scrolling list under a parallax header image,
 * with a drawer table of contents that jumps within the list. onCreate reads the id, cover and
 * user extras from the intent and sizes the header and overlay to a 620:400 ratio of the screen
 * width. It then builds the RecyclerView with a NewCaseDetailAdapter that starts with an empty
 * list. Scroll callbacks move the overlay and header image upward and fade the overlay in. A
 * table-of-contents tap sets mIsClickTableOfContent so the resulting programmatic scroll stops
 * moving the overlay at its limit until the user drags again. Subclasses supply the title resource
 * and the preview flag.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.TableOfContents;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.LinearLayoutManagerWithSmoothScroller;
import com.melvodex.app.widget.tag.YDTTagView;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.adapter.CaseDetailAdapter;
import com.melvodex.app.ydtcase.adapter.ContentAdapter;
import com.melvodex.app.ydtcase.adapter.NewCaseDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewCaseDetailActivity extends BaseDetailActivity implements View.OnClickListener
        , RecyclerViewItemRelatedClickListener, AdapterView.OnItemClickListener, YDTTagView.OnTagClickListener{

    /**
     * Created empty in initRecyclerView; this activity is registered on it for related-item and
     * tag clicks.
     */
    protected NewCaseDetailAdapter mAdapter;

    @BindView(R.id.recyclerview_case_detail)
    ObservableRecyclerView mRecyclerView;
    @BindView(R.id.overlay)
    RatioView mOverlayView;
    @BindView(R.id.iv_headerbgpic_case_detail)
    SimpleDraweeView mIvHeaderPic;
    @BindView(R.id.title_shadow)
    View mViewShadow;

    /**
     * Header image height in pixels, derived in initScrollPax from the screen width and the
     * 620:400 ratio.
     */
    protected int mFlexibleSpaceImageHeight;
    /**
     * Set only when the id came from the query of the intent's data URI rather than from an extra.
     */
    protected boolean mIsFromChrome = false;
    /**
     * Last translation applied to the overlay, clamped between minOverlayTransitionY and 0;
     * onScrollChanged compares it with that limit to tell whether the overlay is fully raised.
     */
    protected float mYY = 0;
    protected boolean mPreView;

    @BindView(R.id.lv_content)
    ListView mLvTableOfContent;
    @BindView(R.id.drawerlayout)
    DrawerLayout mDrawalayout;
    @BindView(R.id.drawerview)
    View mDrawerView;
    protected ContentAdapter mTableOfContentAdapter;

    // 是否是用户点击右侧目录
    protected boolean mIsClickTableOfContent = false;

    /**
     * Most negative overlay translation, action bar height minus overlay height; recomputed on
     * every scroll so it follows the overlay's current height.
     */
    protected int minOverlayTransitionY = 0;

    protected String mId;
    protected String mHeaderCover;

    protected String mUserPic;
    protected String mUserRole;

    protected String mArticleTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title resource of -1 means no title, so an empty string is set instead of a resource
        // lookup.
        if (getTitleRes() == -1) {
            setAppTitle("");
        } else {
            setAppTitle(getTitleRes());
        }
        // Read before initRecyclerView, which passes mPreView on to the adapter.
        mPreView = isPreview();
        getDataFromIntent();
        mToolbar.setBackgroundResource(R.color.transparency);
        // Must run before initRecyclerView, because it sets mActionBarSize, which the layout
        // manager is built with.
        initScrollPax();

        initRecyclerView();
        mLvTableOfContent.setOnItemClickListener(this);
        // The cover is loaded only when a headercover extra was passed; otherwise no load is
        // started.
        if (!TextUtils.isEmpty(mHeaderCover)) {
            FrescoUtil.load(this, mHeaderCover, mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
        }

        // Tapping the toolbar lands in onClick, which smooth-scrolls the list back to its first
        // item.
        mToolbar.setOnClickListener(this);
    }

    protected abstract int getTitleRes();

    protected abstract boolean isPreview();
    /**
     * Replaces the drawer adapter with one over the given entries; until this runs, onItemClick
     * finds no adapter and only closes the drawer.
     */
    protected void buildTableOfContent(List<TableOfContents> tableOfContents) {
        mTableOfContentAdapter = new ContentAdapter(this, tableOfContents);
        mLvTableOfContent.setAdapter(mTableOfContentAdapter);
    }

    /**
     * Builds one drawer entry whose position is the adapter index that onItemClick scrolls the
     * list to.
     */
    protected TableOfContents createTableOfContentItem(String tile, int position) {
        TableOfContents tableOfContents = new TableOfContents();
        tableOfContents.setContent(tile);
        tableOfContents.setPosition(position);
        return tableOfContents;
    }

    /**
     * Stores the title through setSpace and gives the item type 4097.
     */
    protected NewCaseDetailItem buildPreviewTitle(String title) {
        NewCaseDetailItem item = new NewCaseDetailItem();
        item.setSpace(title);
        item.setType(4097);
        return item;
    }

    /**
     * At scrollY 0 nothing moves and the overlay is transparent. As scrollY grows, the overlay
     * rises one pixel per pixel scrolled and the header half as fast, both clamped at
     * minOverlayTransitionY. Example: with action bar 200, overlay 600 and header 600, the limit
     * is -400 and the fade range is 400. At scrollY 200 this puts the overlay at -200 with alpha
     * 0.5 and the header at -100.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        // Any user drag ends table-of-contents mode, so the header follows the finger again.
        if (dragging) {
            mIsClickTableOfContent = false;
        }

        // During a table-of-contents jump, once the overlay has reached its limit, further scroll
        // events leave the views untouched until the user drags.
        if (Math.abs(mYY) >= Math.abs(minOverlayTransitionY) && mIsClickTableOfContent) {
            return;
        }

        int interScroll = -scrollY;
        mYY = ScrollUtils.getFloat(interScroll, minOverlayTransitionY, 0);
        // 遮盖
        ViewHelper.setTranslationY(mOverlayView, mYY);
        // 封面
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(interScroll / 2, minOverlayTransitionY, 0));
        // Alpha is scrollY over the flexible range clamped to 0..1, so the overlay is opaque once
        // the header has scrolled under the action bar.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0f, 1f));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onRelatedItemClick(Object o, int pos) {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "相关内容");
        DetailRelated related = (DetailRelated) o;
        // A missing or non-numeric subtype makes parseInt throw; it is logged and falls back to 0,
        // so the item still opens by type and id.
        int subType = 0;
        try {
            subType = Integer.parseInt(related.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.openByType(this, related.getType(), subType, related.getId(), related.getData(), false,
                related.getDataExt());
    }

    private void initRecyclerView(){
        LinearLayoutManagerWithSmoothScroller l = new LinearLayoutManagerWithSmoothScroller(this,
                mActionBarSize - PixelUtil.dip2px(this, 18));
        mRecyclerView.setLayoutManager(l);
        // When an image row is recycled, its drawable callback, bitmap, drawable and Glide request
        // are cleared so the offscreen picture can be released; any error is only logged so
        // recycling carries on.
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    // 释放被回收图片的引用
                    if (holder instanceof CaseDetailAdapter.ContentItemImageHolder) {
                        Drawable drawable = ((CaseDetailAdapter.ContentItemImageHolder) holder).imageView.getDrawable();
                        if (drawable != null) {
                            drawable.setCallback(null);
                        }
                        ((CaseDetailAdapter.ContentItemImageHolder) holder).imageView.setImageBitmap(null);
                        ((CaseDetailAdapter.ContentItemImageHolder) holder).imageView.setImageDrawable(null);

                        Glide.clear(((CaseDetailAdapter.ContentItemImageHolder) holder).imageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Preview flag, header height of 420 and click listeners are all set before the adapter is
        // attached to the list.
        mAdapter = new NewCaseDetailAdapter(this, new ArrayList<>());
        mAdapter.setPreview(mPreView);
        mAdapter.setHeaderHeight(420);
        mAdapter.setOnItemRelatedClickListener(this);
        mAdapter.setOnTagClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Scroll events from the list reach onScrollChanged through this callback.
        mRecyclerView.setScrollViewCallbacks(this);
    }

    private void initScrollPax() {
        mStatusBarHeight = getStatusBarHeight();
        // mActionBarSize includes the status bar, so every offset derived from it is measured from
        // the top of the screen.
        mActionBarSize = getActionBarSize() + mStatusBarHeight;
        mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, 620, 400));
        mOverlayView.setOriginalSize(620, 400);
        // Scales the 620:400 design ratio to the screen: on a 1080-pixel-wide screen, 620/1080 ≈
        // 0.574, and 400/0.574 ≈ 696.8 truncates to 696 pixels.
        mFlexibleSpaceImageHeight = (int) (400.0 / (620.0 / getResources().getDisplayMetrics().widthPixels));
        // Pads the state view by the header height plus the header_size_datail dimension, so its
        // content starts below the cover.
        findViewById(R.id.state_view_with_padding)
                .setPadding(0,
                        mFlexibleSpaceImageHeight + (int) getResources().getDimension(R.dimen.header_size_datail),
                        0, 0);

        // Starts the overlay at the header's bottom edge and fully transparent; the first
        // onScrollChanged replaces both values.
        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0f);

        // The shadow spans the status bar plus the action bar.
        mViewShadow.getLayoutParams().height = mActionBarSize;
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // With no id extra, the id comes from the id query parameter of the launching URI; with
        // neither, mId stays empty or null.
        if (TextUtils.isEmpty(mId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                mId = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }
        mHeaderCover = intent.getStringExtra("headercover");

        mUserPic = intent.getStringExtra("userheader");
        mUserRole = getIntent().getStringExtra("userrole");

    }

    /**
     * Home finishes the screen; returning true marks every menu item as consumed.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Set before scrolling so onScrollChanged freezes the overlay once it reaches its limit
        // during the jump.
        mIsClickTableOfContent = true;
        if (mTableOfContentAdapter != null) {
            TableOfContents tableOfContent = mTableOfContentAdapter.getItem(i);
            // Scrolls to the adapter position stored in the entry by createTableOfContentItem.
            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, tableOfContent.getPosition());
        }
        // The drawer closes even when no table of contents has been built.
        mDrawalayout.closeDrawer(mDrawerView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Global.setCallbackNull(mIvHeaderPic);
    }

    @Override
    @OnClick(R.id.ll_detail_content_container)
    public void onEmptyClick() {
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    private void onCloseContent() {
        mDrawalayout.closeDrawer(mDrawerView);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onTagClick(TagSpot tagSpot) {
        // Tags whose jump data yields no intent are ignored.
        Intent intent = PushIntentFactory.getIntent(this, tagSpot.getJump());
        if (intent != null) {
            startActivity(intent);
        }
    }
}

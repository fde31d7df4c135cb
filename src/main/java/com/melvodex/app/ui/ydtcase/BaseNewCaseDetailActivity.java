/*
 * Hosts a case detail screen with a collapsing header image, an avatar, a fading overlay and a
 * drawer table of contents. Subclasses supply the title and preview flag. onCreate reads the
 * intent, then sizes the header from the screen width, then builds the RecyclerView, and that
 * order matters because the layout manager uses the action bar size computed during header sizing.
 * onScrollChanged translates and fades the header views from the scroll offset. Picking a table of
 * contents entry sets mIsClickTableOfContent, which freezes the header once it has collapsed,
 * until the user drags again.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.CaseDetailAdapter;
import com.melvodex.app.adapter.ContentAdapter;
import com.melvodex.app.adapter.NewCaseDetailAdapter;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.TableOfContents;
import com.melvodex.app.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewCaseDetailActivity extends BaseDetailActivity implements View.OnClickListener, RecyclerViewItemRelatedClickListener, AdapterView.OnItemClickListener {

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Bind(R.id.recyclerview_case_detail)
    ObservableRecyclerView mRecyclerView;

    @Bind(R.id.overlay)
    RatioView mOverlayView;

    @Bind(R.id.iv_header_case_detail)
    UserHeaderView mIvHeader;

    @Bind(R.id.iv_headerbgpic_case_detail)
    ImageView mIvHeaderPic;

    @Bind(R.id.title_shadow)
    View mViewShadow;

    @Bind(R.id.lv_content)
    ListView mLvTableOfContent;

    @Bind(R.id.drawerlayout)
    DrawerLayout mDrawalayout;

    @Bind(R.id.drawerview)
    View mDrawerView;

    protected String mId, mHeaderCover, mUserPic, mUserRole;
    protected boolean mIsFromChrome = false;
    /**
     * Last translation applied to the overlay and avatar; always between minOverlayTransitionY and
     * 0.
     */
    protected float mYY = 0;

    /**
     * Set by a table of contents pick and cleared by any drag; it lets a programmatic scroll skip
     * header updates.
     */
    protected boolean mIsClickTableOfContent = false;

    /**
     * Action bar size minus the overlay height, recomputed on each scroll; it is negative when the
     * overlay is taller than the bar and is the furthest the header can move up.
     */
    private int minOverlayTransitionY = 0;

    /**
     * Header image height in pixels, derived from the 620:400 ratio at full screen width.
     */
    protected int mFlexibleSpaceImageHeight;
    protected NewCaseDetailAdapter mAdapter;
    protected boolean mPreView;

    /**
     * Null until a subclass calls buildTableOfContent; onItemClick then only closes the drawer.
     */
    protected ContentAdapter mTableOfContentAdapter;

    protected AppProgressBar progressBar;

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Example: header 696, action bar 200, overlay 696 gives flexibleRange 496 and
        // minOverlayTransitionY -496. At scrollY 100, mYY is -100, the image moves -50, the avatar
        // shows (100 < 330.7) and alpha is 100/496 ≈ 0.2. At scrollY 600, mYY clamps to -496, the
        // avatar hides and alpha clamps to 1.
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;

        minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        if (dragging) {
            mIsClickTableOfContent = false;
        }
        // 解决点击listview的索引后. 却不应该联动头像等状态的呈现. 如果不需要监听触摸事件则可省掉
        if (Math.abs(mYY) >= Math.abs(minOverlayTransitionY) && mIsClickTableOfContent) {
            return;
        }
        // getFloat clamps -scrollY into [minOverlayTransitionY, 0], so the header stops moving
        // once it reaches the action bar.
        mYY = ScrollUtils.getFloat(
                -scrollY,
                minOverlayTransitionY,
                0);
        ViewHelper.setTranslationY(mOverlayView, mYY);
        ViewHelper.setTranslationY(mIvHeader, mYY);
        // The background image moves at half speed, giving a parallax effect, and is clamped to
        // the same range.
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(
                -scrollY / 2,
                minOverlayTransitionY,
                0));
        try {
            // The avatar hides once the header has travelled two thirds of the collapsible range.
            if (Math.abs(mYY) < 2 * flexibleRange / 3) {
                mIvHeader.show();
            } else {
                mIvHeader.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

    }

    @Override
    public void onReload() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    protected abstract int getTitleRes();

    protected abstract boolean isPreview();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleID = getTitleRes();
        setAppTitle(titleID);

        mPreView = isPreview();

        getDataFromIntent();
        // A transparent toolbar lets the header image and the fading overlay show behind it.
        mToolbar.setBackgroundResource(R.color.transparency);

        // Must run before initRecyclerView, because that reads mActionBarSize, which is set here.
        initScrollPax();
        initRecyclerView();

        mLvTableOfContent.setOnItemClickListener(this);

        // The avatar and background are loaded only when a cover URL was passed; with no cover,
        // both keep their layout defaults.
        if (!TextUtils.isEmpty(mHeaderCover)) {
            mIvHeader.setHeaderUrl(mUserPic, mUserRole);
            GlideUtil.loadListPic(this, mHeaderCover, mIvHeaderPic, true, false);
        }
        // Tapping the toolbar scrolls the list back to the top through onClick.
        mToolbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onRelatedItemClick(Object data, int position) {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "相关内容");
        DetailRelated dr = (DetailRelated) data;
        int subType = 0;
        try {
            // A missing or non-numeric subtype falls back to 0 instead of aborting the navigation.
            subType = Integer.parseInt(dr.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.openByType(this, dr.getType(), subType, dr.getId(), dr.getData(), false, dr.getDataExt());
    }

    /**
     * The scroller offset is the action bar size minus 18dp, so smooth scrolls stop just below the
     * toolbar.
     */
    private void initRecyclerView() {
        // LinearLayoutManagerWithSmoothScroller is used to customize the scroll offset.
        LinearLayoutManager layoutManager =
                new LinearLayoutManagerWithSmoothScroller(this,
                        mActionBarSize - PixelUtil.dip2px(this, 18));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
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
        mAdapter = new NewCaseDetailAdapter(this, new ArrayList<NewCaseDetailItem>(), Glide.with(this));
        mAdapter.setPreview(mPreView);
        mAdapter.setHeaderHeight(420);
        mAdapter.setOnItemRelatedClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setScrollViewCallbacks(this);
    }

    private void initScrollPax() {
        mStatusBarHeight = getStatusBarHeight();
        // The stored bar size includes the status bar height, because the toolbar is drawn beneath
        // it.
        mActionBarSize = getActionBarSize() + mStatusBarHeight;
        mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, 620, 400));
        // 这里长宽比设置很关键
        mOverlayView.setOriginalSize(620, 400);

        // Scales 620:400 to screen width: at 1080 px, ratio ≈ 0.574 and height = 400 × 1080 / 620
        // ≈ 696.77, truncated to 696.
        double ratio = 620.0 / getResources().getDisplayMetrics().widthPixels;
        double resultHeight = 400.0 / ratio;
        mFlexibleSpaceImageHeight = (int) resultHeight;
        // 状态视图顶部留出头图和头像的空间
        findViewById(R.id.state_view_with_padding).setPadding(0, mFlexibleSpaceImageHeight + (int) getResources().getDimension(R.dimen.header_size_datail), 0, 0);
        // The overlay starts pushed down by the full header height and invisible; the first scroll
        // callback moves it into place.
        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0);

        // 设置头像的位置 .不要通过再度使用平移 徒劳平移为结果还是虚的. 不如直接通过外边距设置.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvHeader.getLayoutParams();
        // Half the avatar's height is subtracted so the avatar is centred on the image's bottom
        // edge; for example, 696 − 80/2 = 656 with an 80 px avatar.
        params.topMargin = (int) (mFlexibleSpaceImageHeight - getResources().getDimension(R.dimen.header_size_datail) / 2);

        // 设置阴影高度为标题栏高度
        mViewShadow.getLayoutParams().height = mActionBarSize;
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // Falls back to an "id" query parameter on the intent's data URI and marks the launch as
        // coming from a link; if neither source provides an id, mId stays empty.
        if (TextUtils.isEmpty(mId)) {
            Uri data = intent.getData();
            if (data != null) {
                mId = data.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }

        mHeaderCover = intent.getStringExtra("headercover");
        mUserPic = intent.getStringExtra("userheader");
        mUserRole = getIntent().getStringExtra("userrole");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches other handlers.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before scrolling so that the resulting scroll callbacks see it.
        mIsClickTableOfContent = true;
        if (mTableOfContentAdapter != null) {
            TableOfContents table = mTableOfContentAdapter.getItem(position);
            // Scrolls to the adapter position stored on the entry by createTableOfContentItem.
            mRecyclerView.smoothScrollToPosition(table.getPosition());
        }
        mDrawalayout.closeDrawer(mDrawerView);
    }

    protected void buildTableOfContent(List<TableOfContents> tables) {
        // Replaces any previous contents adapter; the list clicks then resolve against these
        // entries.
        mTableOfContentAdapter = new ContentAdapter(this, tables);
        mLvTableOfContent.setAdapter(mTableOfContentAdapter);
    }

    protected TableOfContents createTableOfContentItem(String content, int position) {
        TableOfContents table = new TableOfContents();
        table.setContent(content);
        table.setPosition(position);
        return table;
    }

    protected NewCaseDetailItem buildPreviewTitle(String title) {
        NewCaseDetailItem spaceItem = new NewCaseDetailItem();
        spaceItem.setSpace(title);
        // Builds a list item with the given title passed to setSpace and type fixed at 4097.
        spaceItem.setType(4097);
        return spaceItem;
    }

    @OnClick(R.id.iv_close_content)
    public void onCloseContent() {
        // Closes the drawer the same way a table of contents pick does.
        mDrawalayout.closeDrawer(mDrawerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the parent teardown and hands the header background view to
        // Global.setCallbackNull.
        Global.setCallbackNull(mIvHeaderPic);
    }
}

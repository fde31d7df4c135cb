/*
 * Adapts the home feed's list of IndexItem rows to a RecyclerView, choosing a holder per row type
 * and binding it from the item at the same index in mData, with one extra footer row at the end
 * for load-more or end-of-list. refresh() replaces or appends the data and arms five per-type
 * flags, which tell the banner, nav and the three horizontal gather rows to rebuild their inner
 * pager or adapter on the next bind and are cleared once that bind has run. Card rows share an
 * interaction panel whose share, comment, zan and fav clicks go out through
 * OnIndexItemClickListener. resetZanStatus() and changeFavStatus() then redraw only those counters
 * through single-object payloads. The horizontal rows report newly visible entries to a shared
 * STSEventItemShownHelper as they scroll.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BannerAdapter;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.collection.ui.activity.YDTCollectionListActivity;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.imp.PictureClickListenerImp;
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.FacilityUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.JsonUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.ItemType;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Banner;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.module.index.model.IndexEntity;
import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.module.index.model.IndexHorizentalInfo;
import com.melvodex.app.module.index.model.IndexItem;
import com.melvodex.app.module.index.model.IndexPhotoInfo;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.topics.entity.TopicAnserAttachMent;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.home.adapter.DecoratingItemTopicCollectionAdapter;
import com.melvodex.app.ui.home.adapter.IndexItemSpecialSubjectCollectionAdapter;
import com.melvodex.app.ui.home.adapter.IndexItemYdtCollectionAdapter;
import com.melvodex.app.ui.home.adapter.IndexNavBannerAdapter;
import com.melvodex.app.ui.search.listener.ItemRecyclerviewScrollListener;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.common.IconTextTipView;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;
import com.melvodex.app.view.loopviewpager.LoopViewPager;
import com.melvodex.app.view.loopviewpager.ViewPagerScroller;
import com.melvodex.app.widget.LoadMoreHolder;
import com.melvodex.app.widget.strip.CirclePageIndicator;
import com.melvodex.app.widget.tag.YDTTagView;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *首页 adapter
 */
public class IndexAdapter extends AppBaseAdapter {

    /**
     * Values returned by IndexItem.getType() and used by getItemViewType() and
     * getContentViewHolder(). Two further view types, 1002 and 1403, appear only as literals in
     * the switch.
     */
    public static final int TYPE_INDEX_EMPTY = 0x2001;//默认布局
    public static final int TYPE_INDEX_CASE = 0x2002;
    public static final int TYPE_INDEX_WORTHINESS = 0x2003;//推荐内容
    public static final int TYPE_INDEX_BANNER = 0x2004;
    public static final int TYPE_INDEX_NAV = 0x2005;

    public static final int TYPE_INDEX_TOPIC = 0x2007;// 专题
    public static final int TYPE_REFRESH_BAR = 0x2006;//刷新按钮
    public static final int TYPE_H_YDT_COLLECT = 0x2008;//图片 仿 draweegridview 横向排列
    public static final int TYPE_H_SPECIAL_SUBJECT = 0x2009;//专题，横向排列
    public static final int TYPE_H_HUATI = 0x2010;//话题，横向排列 带置顶

    /**
     * This is the caller's list, held by reference, because the constructor does not copy it.
     * refresh() clears and extends this same object, and getData() hands it back.
     */
    private List<IndexItem> mData;
    /**
     * Holds the adapter from the most recent banner rebuild. startLoopBanner(), stopLoopBanner(),
     * onViewRecycled() and notifyBannerCurrentPage2Callback() act on it and do nothing while it is
     * null.
     */
    private BannerAdapter mBannerAdapter;
    private IndexNavBannerAdapter mBannerIndexNavAdapter;
    /**
     * Each flag is shared by every row of its type, not kept per holder. refresh() sets all five
     * to its isRefresh argument, and the matching setup method sets its own flag back to false at
     * its end. After a refresh, only the first row of a type to be bound rebuilds for the flag's
     * sake. A later row of that type rebuilds only if its view has no adapter yet.
     */
    private boolean mIsRefreshForBanner = true,//刷新banner?
            mIsRefreshNavBar = true,mIsRefreshYdtCollect = true , mIsRefreshHuaTi = true,mIsRefreshSpecialSubject = true;

    private FrameLayout.LayoutParams mBannerLayoutParams;

    private LinearLayout.LayoutParams mCollectionGatherItemParams;

    private OnIndexItemClickListener mListener;
    private OnItemShownListener mBannerShownListener;
    private FacilityUtil.ScreenSize mScreenSize;

    /**
     * One instance of each serves every row. mSTSItemShown's containsKey check in the notify*Shown
     * methods stops an entry from being recorded twice, even across different rows.
     */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * Callbacks for actions this adapter passes outward instead of handling itself. Position is
     * the adapter position captured when the row was bound.
     */
    public interface OnIndexItemClickListener {
        void onItemCommentClick(IndexItem indexItem, ItemType itemType, int position);

        void onItemFavClick(IndexItem indexItem, ItemType itemType, int position);

        void onItemShareClick(IndexItem indexItem, ItemType itemType, int position);

        void onItemZanClick(IndexItem indexItem, ItemType itemType, int position);

        void onRecommendClick(int position, IndexEntity recommend);

        void onRecommendTagClick(int position, IndexEntity recommend);

        void onRefreshDataClick();
    }

    /**
     * mContext and mInflater are used right after super(context), so the base class must set them
     * up in its constructor.
     */
    public IndexAdapter(Context context, List<IndexItem> data) {
        super(context);
        mData = data;

        mBannerLayoutParams = LayoutParamsUtil.createFrameLayoutParams(mContext, 720, 346);
        mCollectionGatherItemParams = new LinearLayout.LayoutParams(
                PixelUtil.dip2px(mContext, 210.0F),
                PixelUtil.dip2px(mContext, 120.0F)
        );
        mCollectionGatherItemParams.rightMargin = PixelUtil.dip2px(mContext, 10.0F);
    }

    /**
     * When isRefresh is true, the list is emptied and the view is fully redrawn. Otherwise the new
     * items are appended and only the inserted range is notified. In both cases the load-more
     * spinner is switched off.
     */
    public void refresh(boolean isRefresh, List<IndexItem> data) {
        // A null list returns before the flags are touched, so an earlier refresh request stays
        // pending. An empty, non-null list still clears the data when isRefresh is true.
        if(data == null) return;

        // With isRefresh false every flag becomes false. A pure append therefore does not rebuild
        // the banner, nav or gather rows that are already bound.
        mIsRefreshForBanner = isRefresh;
        mIsRefreshNavBar = isRefresh;
        mIsRefreshHuaTi = isRefresh;
        mIsRefreshYdtCollect = isRefresh;
        mIsRefreshSpecialSubject =  isRefresh;
        // lastPosition belongs to the base class and is reset here only when the list is replaced.
        if (isRefresh) {
            lastPosition = -1;
            mData.clear();
        }
        // Read before addAll. With a non-empty list the footer slot makes getItemCount() - 1 equal
        // to the old mData size, which is the first appended position. Example: 20 items plus the
        // footer give 21 - 1 = 20. An empty list gives -1: its rows, footer included, are all new.
        final int oldDataCount = getItemCount() - 1;
        mData.addAll(data);
        // Set before notifying, so the footer that gets rebound draws its progress bar hidden.
        mIsLoading = false;
        // Example of an append: with 20 items, adding 10 gives an old count of 20 and a new count
        // of 30, so 10 rows are inserted at 20. With an empty list and 10 new items, the range is
        // 11 rows starting at 0, because the old count is -1.
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            final int newDataCount = getItemCount() - 1;
            notifyItemRangeInserted(Math.max(oldDataCount, 0), newDataCount - oldDataCount);
        }
    }

    /**
     * A no-op until some banner row has been bound, because mBannerAdapter is created only in
     * setupBanner().
     */
    public void startLoopBanner() {
        if (mBannerAdapter != null) {
            mBannerAdapter.startLoop();
        }
    }

    public void stopLoopBanner() {
        if (mBannerAdapter != null) {
            mBannerAdapter.stopLoop();
        }
    }

    /**
     * Maps a view type to a layout and holder. TYPE_INDEX_EMPTY and any unrecognised type fall to
     * the default, an EmptyPlaceHolder that bindContentViewHolder leaves unbound.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        BaseContentHolder holder = null;

        switch (viewType) {
            // This literal type, 1002, produces the photo card that setupPhoto() binds.
            case 1002:
                holder = new PhotoItemHolder(mInflater.inflate(R.layout.index_photo_item, parent, false));
                break;

            // This type and TYPE_INDEX_WORTHINESS use the same holder class with different
            // layouts. Both layouts must therefore provide every id that RecommendItemHolder and
            // its interaction panel bind.
            case TYPE_INDEX_CASE:
                holder = new RecommendItemHolder(mInflater.inflate(R.layout.index_case_item, parent, false));
                break;

            case TYPE_INDEX_WORTHINESS:
                holder = new RecommendItemHolder(mInflater.inflate(R.layout.index_recommend_item, parent, false));
                break;

            case TYPE_INDEX_BANNER:
                holder = new BannerHolder(mInflater.inflate(R.layout.index_banner_and_filter_item, parent, false));
                break;

            case TYPE_INDEX_NAV:
                holder = new NavHolder(mInflater.inflate(R.layout.index_banner_nav_item, parent, false));
                break;

            case TYPE_INDEX_TOPIC:
                holder = new TopicItemHolder(mInflater.inflate(R.layout.index_special_subject_item, parent, false));
                break;

            case TYPE_REFRESH_BAR:
                holder = new RefreshBarHolder(mInflater.inflate(R.layout.index_refresh_bar, parent, false));
                break;

            case TYPE_H_YDT_COLLECT:
                holder = new YDTCollectionGatherHolder(mInflater.inflate(R.layout.index_ydtcollect_gather_item, parent, false));
                break;

            case TYPE_H_SPECIAL_SUBJECT:
                holder = new SpecialSubjectGatherHolder(mInflater.inflate(R.layout.index_special_subject_gather_item, parent, false));
                break;

            case TYPE_H_HUATI:
                holder  =  new HuaTiCollectionGatherHolder(mInflater.inflate(R.layout.index_topic_item, parent, false));
                break;

            case 1403:
                holder = new TopicAnswerItemHolder(mInflater.inflate(R.layout.index_topic_answer_item, parent, false));
                break;


            // The footer types come from getItemViewType() and never reach this switch with these
            // values; load-more binding goes through onBindLoadMoreHolder().
            case TYPE_INDEX_EMPTY:
            default:
                holder = new EmptyPlaceHolder(mInflater.inflate(R.layout.index_list_item_empty_top, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Dispatches on the holder's class, not the view type. RecommendItemHolder, PhotoItemHolder
     * and TopicAnswerItemHolder each extend BaseInteractionPanelHolder but not one another, so the
     * order of these instanceof checks does not change which branch runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // Position is used directly as an index into mData, with no header offset, since
        // bindHeaderViewHolder does nothing. The footer is the only row past the data.
        final IndexItem item = mData.get(position);

        // Only the three card setups take payloads. The banner, nav and gather rows always run a
        // full bind, including any rebuild triggered by their flags.
        if (viewHolder instanceof RecommendItemHolder) {
            setupRecommendItem((RecommendItemHolder) viewHolder, item, position,payloads);
        } else if (viewHolder instanceof TopicItemHolder) {
            setupRecommendTopic((TopicItemHolder) viewHolder, item.getRecommend(), position);
        } else if (viewHolder instanceof BannerHolder) {
            setupBanner((BannerHolder) viewHolder, item.getBanners(), position);
        } else if (viewHolder instanceof NavHolder) {
            setupNav((NavHolder) viewHolder, item);
        }else if(viewHolder instanceof YDTCollectionGatherHolder){
            setupYDTCollectionGather((YDTCollectionGatherHolder)viewHolder, item);
        } else if (viewHolder instanceof TopicAnswerItemHolder) {
            setupTopicAnswer((TopicAnswerItemHolder) viewHolder, item, position, payloads);
        } else if (viewHolder instanceof PhotoItemHolder) {
            setupPhoto((PhotoItemHolder) viewHolder, item, position, payloads);
        } else if(viewHolder instanceof RefreshBarHolder){
            setupRefreshBar((RefreshBarHolder) viewHolder, item, position, payloads);
        } else if(viewHolder instanceof HuaTiCollectionGatherHolder){
            setupHuaTiCollectionGather((HuaTiCollectionGatherHolder)viewHolder, item);
        } else if(viewHolder instanceof SpecialSubjectGatherHolder){
            setupSpecialSubjectGather((SpecialSubjectGatherHolder)viewHolder, item);
        } else if (viewHolder instanceof TopicItemHolder) {
            setupRecommendTopic((TopicItemHolder) viewHolder, item.getRecommend(), position);
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Shows the spinner only while mIsLoading is true. refresh() clears that flag before
     * notifying, so the footer rebound afterwards hides it.
     */
    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
        if (mIsLoading) {
            loadMoreHolder.getProgressBar().setVisibility(View.VISIBLE);
        } else {
            loadMoreHolder.getProgressBar().setVisibility(View.GONE);
        }
    }

    /**
     * The layout manager is installed once per RecyclerView; the one created on each bind is used
     * only if none is set yet. The inner adapter and its scroll listener are created only for a
     * holder without one or while mIsRefreshHuaTi is true. refresh() sets that flag and the end of
     * this method clears it.
     */
    private void setupHuaTiCollectionGather(final HuaTiCollectionGatherHolder holder, final IndexItem item) {
        final LinearLayoutManager linearlay = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        if(holder.rvYDTCollection.getLayoutManager() == null) {
            linearlay.setInitialPrefetchItemCount(3);
            linearlay.setAutoMeasureEnabled(true);
            holder.rvYDTCollection.setLayoutManager(linearlay);
        }

        // Each rebuild makes a new DecoratingItemTopicCollectionAdapter over the current item's
        // list, so a recycled holder picks up the new row's data only through this branch.
        if(mIsRefreshHuaTi || holder.rvYDTCollection.getAdapter() == null){
            DecoratingItemTopicCollectionAdapter apaapter = new DecoratingItemTopicCollectionAdapter(mContext, item.getHorizontalContent().getList());
            // Of the four callbacks, only onTopicClick acts: it opens the jump and records a
            // click. The other three are empty.
            apaapter.setOnDecoratingItemClickListener(new DecoratingAdapter.OnDecoratingItemClickListener() {
                @Override
                public void onNavClick(Jump jump) {

                }

                @Override
                public void onSubjectClick(Jump jump) {

                }

                @Override
                public void onTopicClick(Jump jump) {
                    // PushIntentFactory may return null for a jump it cannot map, in which case
                    // nothing is started, but the click is still recorded on the next line.
                    Intent intent = PushIntentFactory.getIntent(mContext, jump);
                    if (intent != null) mContext.startActivity(intent);
                    mSTSItemClick.beginRecordClickSTS("list_homepage_recommend", jump.getData(), jump.getTypeId(), "", "");

                }

                @Override
                public void onProcessClick(Jump jump, String typeName) {

                }
            });
            holder.rvYDTCollection.setAdapter(apaapter);
            // The holder is reused across binds. Clearing first keeps listeners from stacking,
            // which would make each old one report against the item it captured.
            holder.rvYDTCollection.clearOnScrollListeners();
            holder.rvYDTCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The listener reports entries up to the last visible index. The cast assumes
                    // the layout manager is the LinearLayoutManager installed above.
                    notifyHuaTiCollectionShown(recyclerView.getLayoutManager(),item,((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition());
                }
            });
        }
        // Only a positive saved offset restores scroll. Zero or a negative offset leaves the inner
        // list where it is. Unlike the other two gather setups, this method adds no
        // ItemRecyclerviewScrollListener.
        if(item.scrollOffset > 0) {
            ((LinearLayoutManager)holder.rvYDTCollection.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }
        holder.viewSeeMore.setVisibility(View.VISIBLE);
        // The whole top bar opens the bar's own jump. The "see more" view is only made visible
        // here and gets no listener of its own.
        holder.lyTopbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PushIntentFactory.getIntent(mContext, item.getHorizontalContent().getJump());
                if (intent != null) mContext.startActivity(intent);
            }
        });
        holder.view_line.setVisibility(View.VISIBLE);
        // Cleared on every call, so the next bind of a HuaTi row reuses its adapter unless
        // refresh() sets the flag again.
        this.mIsRefreshHuaTi = false;
    }

    /**
     * Binds a horizontal row of special-subject entries. It follows the same rebuild rules as the
     * other gather rows: a layout manager is installed once, and the adapter is rebuilt while
     * mIsRefreshSpecialSubject is set or none exists.
     */
    private void setupSpecialSubjectGather(SpecialSubjectGatherHolder holder, final IndexItem item) {
        final IndexHorizentalBar model = item.getHorizontalContent();

        // A new manager is built on every call but installed only when the RecyclerView has none.
        // The casts further down depend on whichever manager was installed first being a
        // LinearLayoutManager.
        final LinearLayoutManager linearlay = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        if(holder.rvYDTCollection.getLayoutManager() == null) {
            linearlay.setInitialPrefetchItemCount(3);
            linearlay.setAutoMeasureEnabled(true);
            holder.rvYDTCollection.setLayoutManager(linearlay);
        }

        // Entries are IndexHorizentalInfo objects, which is what the click listener below casts
        // its argument to.
        if(mIsRefreshSpecialSubject || holder.rvYDTCollection.getAdapter() == null){
            IndexItemSpecialSubjectCollectionAdapter apaapter = new IndexItemSpecialSubjectCollectionAdapter(mContext, model.getList());
            apaapter.setOnItemClickListener(new RecyclerViewItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    IndexHorizentalInfo data = (IndexHorizentalInfo) o;
                    Intent intent = PushIntentFactory.getIntent(mContext, data.getJump());
                    if (intent != null) mContext.startActivity(intent);
                    // Click records use the entry's own data with the fixed value 1301 and a null
                    // final argument, unlike the HuaTi row, which passes the jump's type id.
                    mSTSItemClick.beginRecordClickSTS("list_homepage_recommend", data.getData(), 1301, "", null);
                }
            });
            holder.rvYDTCollection.setAdapter(apaapter);
            // Two listeners follow: ItemRecyclerviewScrollListener gets this item and the manager,
            // then the shown-reporting listener is added.
            holder.rvYDTCollection.clearOnScrollListeners();
            holder.rvYDTCollection.addOnScrollListener(new ItemRecyclerviewScrollListener(item,(LinearLayoutManager)holder.rvYDTCollection.getLayoutManager()));
            holder.rvYDTCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    notifySpecialSubjectCollectionShown(recyclerView.getLayoutManager(),item,((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition());
                }
            });
        }
        // Applies the item's saved scrollPosition and scrollOffset only when the offset is above
        // zero.
        if(item.scrollOffset > 0) {
            ((LinearLayoutManager)holder.rvYDTCollection.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }
        holder.viewSeeMore.setVisibility(View.VISIBLE);
        // The "see all" view sends an analytics event and then opens the bar's jump when
        // PushIntentFactory can build an intent for it.
        holder.viewSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "专题——查看全部按钮");
                Intent intent = PushIntentFactory.getIntent(mContext, model.getJump());
                if (intent != null) mContext.startActivity(intent);
            }
        });
        // Cleared only after the full bind, so even a row that kept its old adapter turns off the
        // pending refresh for all special-subject rows.
        this.mIsRefreshSpecialSubject = false;
    }

    /**
     * setupYDTCollectionGather仿 drawgridview
     * @param holder
     * @param item
     */
    private void setupYDTCollectionGather(final YDTCollectionGatherHolder holder,final IndexItem item){
        // Binds the horizontal YDT collection row. Entry clicks open YDTCollectionActivity
        // directly with a keyword, instead of going through PushIntentFactory as the other two
        // gather rows do.
        final IndexHorizentalBar model = item.getHorizontalContent();

        final LinearLayoutManager linearlay = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        if(holder.rvYDTCollection.getLayoutManager() == null) {
            linearlay.setInitialPrefetchItemCount(3);
            linearlay.setAutoMeasureEnabled(true);
            holder.rvYDTCollection.setLayoutManager(linearlay);
        }

        // A rebuild also replaces both scroll listeners, so the shown-reporting listener captures
        // this bind's item.
        if(mIsRefreshYdtCollect || holder.rvYDTCollection.getAdapter() == null){
            IndexItemYdtCollectionAdapter apaapter = new IndexItemYdtCollectionAdapter(mContext, model.getList());
            apaapter.setOnItemClickListener(new RecyclerViewItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    IndexHorizentalInfo data = (IndexHorizentalInfo) o;
                    // Reads the keyword from the jump's data through JsonUtil, falling back to an
                    // empty string. The same keyword goes into the analytics label and the "huati"
                    // extra.
                    String keyword = JsonUtil.getString(data.getJump().getData(),"keyword","");
                    UmengUtil.onEvent(mContext,"ydt_001_e001","模块点击分布",  "图片征集_" + keyword);
                    Intent intent = new Intent(mContext, YDTCollectionActivity.class);
                    intent.putExtra("huati",keyword);
                    mContext.startActivity(intent);
                    // Records the click with the fixed value 1201, the same value
                    // notifyYdtCollectionShown keys shown records on.
                    mSTSItemClick.beginRecordClickSTS("list_homepage_recommend", data.getJump().getData(), 1201, "", null);
                }
            });
            holder.rvYDTCollection.setAdapter(apaapter);
            // Removes the listeners left by a previous bind of this holder before adding the new
            // pair.
            holder.rvYDTCollection.clearOnScrollListeners();
            holder.rvYDTCollection.addOnScrollListener(new ItemRecyclerviewScrollListener(item,(LinearLayoutManager)holder.rvYDTCollection.getLayoutManager()));
            holder.rvYDTCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    notifyYdtCollectionShown(recyclerView.getLayoutManager(),item,((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition());
                }
            });
        }
        if(item.scrollOffset > 0) {
            ((LinearLayoutManager)holder.rvYDTCollection.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }
        holder.viewSeeMore.setVisibility(View.VISIBLE);
        // "See all" opens YDTCollectionListActivity with no extras, whatever the row's jump says.
        holder.viewSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext,"ydt_001_e001","模块点击分布","大家正在晒——查看全部按钮");
                Intent intent = new Intent(mContext, YDTCollectionListActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Cleared at the end of the bind, so later YDT rows keep their adapters until the next
        // refresh.
        this.mIsRefreshYdtCollect = false;
    }

    /**
     * Binds the paged navigation row. The pager and its adapter are rebuilt only while
     * mIsRefreshNavBar is set or the pager has no adapter. The indicator is attached again on
     * every bind.
     */
    private void setupNav(NavHolder holder, final IndexItem item) {
        // item.getNavs() must not be null on this path, since its size is read immediately.
        if (mIsRefreshNavBar || holder.pager.getAdapter() == null) {
            // Keeps every nav page alive off screen. ViewPager raises a limit below 1 to 1, so an
            // empty nav list still works here.
            holder.pager.setOffscreenPageLimit(item.getNavs().size());
            mBannerIndexNavAdapter = new IndexNavBannerAdapter(holder.pager, item.getNavs());
            holder.pager.setAdapter(mBannerIndexNavAdapter);
            // Replaces ViewPager's private mScroller field with a ViewPagerScroller by reflection.
            // If the field is missing or cannot be set, the stack trace is printed and the pager
            // keeps its own scroller.
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(mContext);
                mScroller.set(holder.pager, scroller);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Attached on every bind, so a recycled holder's indicator follows the current pager and
        // its page count.
        holder.indicator.setViewPager(holder.pager);

        // Cleared after the bind, so a nav row bound later reuses its pager adapter unless none is
        // set.
        this.mIsRefreshNavBar = false;
    }

    /**
     * Binds the looping banner row. When rebuilding, it keeps all pages, replaces the scroller and
     * installs a new BannerAdapter. On every bind it attaches the indicator, starts the loop and
     * applies the fixed banner size.
     */
    private void setupBanner(BannerHolder holder, final List<Banner> banners, int position) {
        // The banners list must be non-null on this path, since its size is read before anything
        // else.
        if (mIsRefreshForBanner || holder.pager.getAdapter() == null) {
            holder.pager.setOffscreenPageLimit(banners.size());
            holder.pager.setBoundaryCaching(true);
            // The field is overwritten on each rebuild, so the loop controls and onViewRecycled()
            // act on the adapter of the latest banner row to be rebuilt.
            mBannerAdapter = new BannerAdapter(holder.pager, banners, mBannerShownListener);
            holder.pager.setAdapter(mBannerAdapter);
            // Uses the same reflective scroller swap as setupNav(), with the same fallback of
            // printing and continuing.
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(mContext);
                mScroller.set(holder.pager, scroller);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The indicator is reattached after any rebuild, so it follows the current adapter's
        // pages.
        holder.indicator.setViewPager(holder.pager);

        // The loop is started on every bind. onViewRecycled() stops it when a banner holder is
        // recycled.
        mBannerAdapter.startLoop();
        // Applies the params built in the constructor by LayoutParamsUtil from 720 and 346, so the
        // banner height follows that helper's result, not the layout file.
        holder.pager.setLayoutParams(mBannerLayoutParams);

        // Cleared last, so a later banner bind without a refresh keeps the current pager adapter.
        this.mIsRefreshForBanner = false;
    }

    /**
     * Binds a topic-answer card: author, expandable summary, source link, interaction panel and a
     * grid of up to nine thumbnails in three rows. A single Fav or Zan payload redraws only that
     * counter.
     */
    private void setupTopicAnswer(TopicAnswerItemHolder holder, final IndexItem item, final int position, List<Object> payloads) {
        final IndexEntity model = item.getRecommend();

        // Payload updates come from changeFavStatus() and resetZanStatus(). A lone payload of any
        // other kind returns without drawing. Two or more payloads fall through to a full bind.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                holder.viewFav.setIconAndText(
                        model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                                String.valueOf(model.getFavtimes())
                );
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                holder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }

        // Both the author name and the avatar open the author's user center. The name does this
        // only when a listener is registered, even though the listener itself is not called.
        holder.ivAuthorPic.setHeaderUrl(model.getUserPic(), model.getUserRole());
        holder.tvAutor.setText(model.getAuthor());
        holder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "头像");
                    IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                }
            }
        });
        holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "头像");
                IntentUtils.usercenter(mContext, model.getAuthorid(), false);
            }
        });

        // The expanded state and collapsed height are stored on the IndexEntity, so a recycled
        // view restores them when the card is bound again.
        holder.expandablePanelTextView.bindData(model.getSummary(), model.isExpand());
        holder.expandablePanelTextView
                .setListener(new ExpandablePanelTextView.OnExpandablePanelTextViewListener() {

                    @Override
                    public void onExpandChange(boolean isExpand) {
                        model.setExpand(isExpand);
                    }

                    @Override
                    public boolean onExpandLoad() {
                        return model.isExpand();
                    }

                    @Override
                    public void onCollapsedHeightChanged(int height) {
                        model.setCollapsedHeight(height);
                    }

                    @Override
                    public int onCollapsedHeightLoad() {
                        return model.getCollapsedHeight();
                    }
                });


        holder.tv_answer_from.setText(model.getFromTitle());
        holder.tv_answer_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, TopicsCollectionActivity.class);
                // Passes the tag jump's data as the "id" extra. getTagJump() must not be null when
                // the source line is tapped.
                i.putExtra("id", model.getTagJump().getData());
                mContext.startActivity(i);
            }
        });

        // The whole card reports onRecommendClick with the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onRecommendClick(position, model);
            }
        });

        // Called before the attachment check, so the interaction panel is set even for answers
        // with no pictures.
        setInteractionPanel(holder, item, position, ItemType.TOPIC_ANSWER);

        // A null or empty attachment list hides the whole picture block and ends the bind.
        if (model.getAttachments() == null || model.getAttachments().size() == 0) {
            holder.mLlAllPictureContainer.setVisibility(View.GONE);
            return;
        }
        List<TopicAnserAttachMent> pictureList = model.getAttachments();


        // Row visibility depends on this count. Example: 5 pictures make views 0 to 4 visible and
        // 5 to 8 INVISIBLE, and show rows one and two but not row three.
        int picSize = pictureList.size();//图片的数量
        holder.mLlAllPictureContainer.setVisibility(View.VISIBLE);
        //最多支持3行，每行3列；
        holder.mLinesPicturenContainer.get(0).setVisibility(View.VISIBLE);
        holder.mLinesPicturenContainer.get(1).setVisibility(View.GONE);
        holder.mLinesPicturenContainer.get(2).setVisibility(View.GONE);
        // 填充图片数据
        List<String> picList = new ArrayList<>();// 传入原图片列表供大图浏览

        // The full-size URLs of every attachment go to the viewer, including any beyond the ninth,
        // while only the first nine get thumbnails.
        for (TopicAnserAttachMent picture : pictureList) {
            picList.add(picture.getImage());
        }

        // Each image view gets its own index into picList, so tapping the third thumbnail opens
        // the viewer at index 2.
        for (int index = 0; index < holder.mImageViews.size(); index++) {

            SimpleDraweeView imageView = holder.mImageViews.get(index);
            if (index < picSize) {
                imageView.setVisibility(View.VISIBLE);
                FrescoUtil.load(mContext, pictureList.get(index).getThumbnail(), imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                holder.mImageViews.get(index).setOnClickListener(new PictureClickListenerImp(index, picList));
            } else {
                // INVISIBLE rather than GONE, so the unused slots keep their space in a partly
                // filled row.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        // 1 to 3 pictures use only row one, 4 to 6 add row two, and 7 or more add row three.
        if (picSize > 3 && picSize <= 6) {//2行
            holder.mLinesPicturenContainer.get(1).setVisibility(View.VISIBLE);
        } else if (picSize > 6) {//3行
            holder.mLinesPicturenContainer.get(1).setVisibility(View.VISIBLE);
            holder.mLinesPicturenContainer.get(2).setVisibility(View.VISIBLE);
        }
    }
    /**
     * The whole bar triggers onRefreshDataClick(). Position, item and payloads are not used.
     */
    private void setupRefreshBar(RefreshBarHolder holder, final IndexItem item, final int position, List<Object> payloads){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onRefreshDataClick();
            }
        });
    }


    /**
     * Binds a photo card: author, summary, optional source line, interaction panel, then a photo
     * sized from the stored picture dimensions with optional tag spots. A single Fav or Zan
     * payload only redraws that counter.
     */
    private void setupPhoto(PhotoItemHolder holder, final IndexItem item, final int position, List<Object> payloads) {
        final IndexEntity model = item.getRecommend();

        // Same partial-update rule as setupTopicAnswer(): exactly one payload means a counter-only
        // redraw and an early return.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                holder.viewFav.setIconAndText(
                        model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                                String.valueOf(model.getFavtimes())
                );
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                holder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }

        holder.ivAuthorPic.setHeaderUrl(model.getUserPic(), model.getUserRole());
        holder.tvAutor.setText(model.getAuthor());
        holder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "头像");
                    IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                }
            }
        });
        holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "头像");
                IntentUtils.usercenter(mContext, model.getAuthorid(), false);
            }
        });

        holder.expandablePanelTextView.bindData(model.getSummary(), model.isExpand());
        holder.expandablePanelTextView
                .setListener(new ExpandablePanelTextView.OnExpandablePanelTextViewListener() {

                    @Override
                    public void onExpandChange(boolean isExpand) {
                        model.setExpand(isExpand);
                    }

                    @Override
                    public boolean onExpandLoad() {
                        return model.isExpand();
                    }

                    @Override
                    public void onCollapsedHeightChanged(int height) {
                        model.setCollapsedHeight(height);
                    }

                    @Override
                    public int onCollapsedHeightLoad() {
                        return model.getCollapsedHeight();
                    }
                });
        // The card's whole-item click is set only when a source title exists. Without one, the
        // source line is hidden and the item click is cleared, so a recycled view drops the
        // previous listener.
        if (!TextUtils.isEmpty(model.getFromTitle())) {
            holder.tv_answer_from.setVisibility(View.VISIBLE);
            holder.tv_answer_from.setText(model.getFromTitle());
            holder.tv_answer_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String keyword = JsonUtil.getString(model.getTagJump().getData(),"keyword","");
                    Intent intent = new Intent(mContext, YDTCollectionActivity.class);
                    intent.putExtra("huati",keyword);
                    mContext.startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) mListener.onRecommendClick(position, model);
                }
            });
        } else {
            holder.tv_answer_from.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }

        // Must run on the full-bind path; the payload path above never reaches it.
        setInteractionPanel(holder, item, position, ItemType.PHOTO);

        // A null IndexPhotoInfo skips the image load, its click handler and all sizing below.
        final IndexPhotoInfo indexPhotoInfo = item.getRecommend().getImgInfo();

        if (indexPhotoInfo != null) {
            if (indexPhotoInfo.getData() != null) {
                PictureInfo pictureInfo = indexPhotoInfo.getData().getInfo();
                List<TagSpot> tagSpots = indexPhotoInfo.getData().getTagSpots();
                FrameLayout.LayoutParams layoutParams = null;
                // Sizing requires positive width and height. When either is missing, layoutParams
                // stays null, and the tag block below then clears the tags instead of drawing
                // them.
                if (pictureInfo != null) {
                    //更新图的位置
                    if (pictureInfo.getWidth() > 0 && pictureInfo.getHeight() > 0) {
                        //计算图片的显示比例
                        int realWidth = getScreenSize().getWidth() - PixelUtil.dpToPx(56);//显示的宽度
                        int realHeight;
                        // scale is width over height, used by both the portrait branch and the
                        // aspect ratio set later.
                        float scale = (float) pictureInfo.getWidth() / pictureInfo.getHeight();
                        // Landscape example: with a 1080 px screen and dpToPx(56) giving 168,
                        // realWidth is 912. A 1080 by 720 image has scale 1.5, so realHeight is
                        // 608.
                        if (pictureInfo.getWidth() > pictureInfo.getHeight()) {//宽大于高的图片，高度按照比例适配
                            realHeight = (int) (realWidth / scale);
                        } else if (pictureInfo.getWidth() < pictureInfo.getHeight()) { //高大于宽的图片，高度按屏宽的固定比例设置，宽度按比例适配
                            realHeight = (int) (getScreenSize().getWidth() * 0.9066667f);
                            int calculateWidth = (int) (realHeight * scale);
                            // Example continued: 652 is below the 912 target, so the height
                            // becomes 912 × 0.9066667 = 826 and the width 826 × 0.667 = 550. A
                            // near-square portrait such as 950 by 1000 gives 930, which keeps
                            // height 979 and widens to 930.
                            if (calculateWidth < realWidth) {
                                realHeight = (int) (realWidth * 0.9066667f);
                                realWidth = (int) (realHeight * scale);
                            } else {
                                realWidth = calculateWidth;
                            }

                        } else {//宽等于高，显示为一比一的样式
                            // A square image uses the full available width for both sides.
                            realHeight = realWidth;

                        }
                        // The same width and height go to the container, the photo and, below, the
                        // tag view, so tag positions line up with the drawn image.
                        layoutParams = LayoutParamsUtil.createFrameLayoutParamsWithSize(realWidth, realHeight);
                        //设置容器的大小
                        holder.mFl_container.setLayoutParams(LayoutParamsUtil.createLinearLayoutParamsWithSize(realWidth, realHeight));
                        //设置图片的大小
                        holder.mIv_Photo.setLayoutParams(layoutParams);
                        // The aspect ratio comes from the stored dimensions, not from the rounded
                        // realWidth and realHeight.
                        holder.mIv_Photo.setAspectRatio((float) pictureInfo.getWidth() / pictureInfo.getHeight());
                    }
                    // Tags are drawn only for a non-empty spot list on a sized photo. The
                    // PhotoMatch wrapper carries the spots and picture info in the shape updateTag
                    // expects.
                    if (tagSpots != null && tagSpots.size() > 0 && layoutParams != null) {
                        PhotoMatch photoMatch = new PhotoMatch();
                        photoMatch.setData(new PictureUploadData());
                        photoMatch.getData().setTag_spots(tagSpots);
                        photoMatch.getData().setInfo(pictureInfo);
                        holder.tagView.setLayoutParams(layoutParams);
                        holder.tagView.setTagViewHeight(layoutParams.height);
                        holder.tagView.setScreenWidth(layoutParams.width);

                        holder.tagView.setOnTagClickListener(new YDTTagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagSpot tagSpot) {
                                String keyword = JsonUtil.getString(tagSpot.getJump().getData(),"keyword","");
                                Intent intent = new Intent(mContext, YDTCollectionActivity.class);
                                intent.putExtra("huati",keyword);
                                mContext.startActivity(intent);
                            }
                        });
                        holder.tagView.updateTag(photoMatch);
                    } else {
                        // Clears tags left on a recycled view when this photo has none or could
                        // not be sized.
                        holder.tagView.removeAllViews();
                    }
                }
            }
            // The photo loads and becomes clickable whenever IndexPhotoInfo exists, even if its
            // data block was null and no sizing ran.
            FrescoUtil.load(mContext, indexPhotoInfo.getNormalImage(), holder.mIv_Photo, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
            holder.mIv_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = PushIntentFactory.getIntent(mContext, model.getJump());
                    if (intent != null) mContext.startActivity(intent);
                    mSTSItemClick.beginRecordClickSTS("list_homepage_recommend", model.getData(), 1002, model.getSummary(), null);
                }
            });
        }

    }

    /**
     * Binds a case or article card. The type id's first character picks the cover ratio, whether
     * the tag is shown and which ItemType the interaction panel reports. A single Fav or Zan
     * payload only redraws that counter.
     */
    @SuppressWarnings({ "deprecation", "unused" })
    private void setupRecommendItem(RecommendItemHolder holder, final IndexItem item, final int position,List<Object> payloads){
        final IndexEntity model = item.getRecommend();

        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                holder.viewFav.setIconAndText(
                        model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                                String.valueOf(model.getFavtimes())
                );
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                holder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }

        // A non-empty title label shows the label block. A hidden block keeps whatever texts a
        // recycled view already had.
        if(!TextUtils.isEmpty(model.getTitleLabel())){
            holder.ll_today_master.setVisibility(View.VISIBLE);
            String day = model.getTitleLabel();
            String month = "";
            String line = "";
            String desc = "";
            // Both markers must sit past index 0 for the label to be split. Otherwise the whole
            // label becomes the day text and the month, line and desc texts are set to empty.
            int strP1 = model.getTitleLabel().indexOf("/");
            int strP2 = model.getTitleLabel().indexOf("|");
            // Example: "ab/cd|xyz" has the slash at 2 and the bar at 5, giving day "ab", desc
            // "xyz" and line "|".
            if(strP1>0&&strP2>0){
                day = model.getTitleLabel().substring(0, strP1);
                desc = model.getTitleLabel().substring(strP2+1);
                line = "|";
                month = model.getTitleLabel().substring(strP1,strP2-1);
            }
            holder.tv_today_master_day.setText(day);
            holder.tv_today_master_month.setText(month);
            holder.tv_today_master_line.setText(line);
            holder.tv_today_master_desc.setText(desc);
        }else{
            holder.ll_today_master.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(model.getTitle());
        holder.tvDesc.setText(model.getSummary());

        // getTypeId() must not be null, since startsWith is called on it three times in this
        // method.
        if (model.getTypeId().startsWith("2")){
            holder.ivPic.setAspectRatio(1.55f);
        }else {
            holder.ivPic.setAspectRatio(1.2395834f);
        }
        FrescoUtil.load(mContext, model.getCover(), holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        holder.ivAuthorPic.setHeaderUrl(model.getUserPic(), model.getUserRole());
        // Only asks FrescoUtil to cache getInnerHeader() to disk; nothing here displays it.
        FrescoUtil.downloadDiskCaches(mContext, model.getInnerHeader());
        holder.tvAutor.setText(model.getAuthor());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onRecommendClick(position, model);
            }
        });
        holder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    UmengUtil.onEvent(mContext,"ydt_001_e001","模块点击分布","头像");
                    IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                }
            }
        });
        holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext,"ydt_001_e001","模块点击分布","头像");
                IntentUtils.usercenter(mContext, model.getAuthorid(), false);
            }
        });
        // Made visible first, then hidden below for type ids that start with neither "2" nor "4",
        // or whose tag name is empty.
        holder.tvTag.setVisibility(View.VISIBLE);
        if (model.getTypeId().startsWith("2")){

            holder.tvTag.setText(model.getTagname());
            if (TextUtils.isEmpty(model.getTagname())){
                holder.tvTag.setVisibility(View.GONE);
            }else {
                holder.tvTag.setVisibility(View.VISIBLE);
            }
        }else if (model.getTypeId().startsWith("4")){
            if (TextUtils.isEmpty(model.getTagname())){
                holder.tvTag.setVisibility(View.GONE);
            }else{
                holder.tvTag.setVisibility(View.VISIBLE);
            }
            holder.tvTag.setText(model.getTagname());
        }else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // The tag click is set even when the tag is hidden. It reaches the listener only if the
        // tag is visible and tapped.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onRecommendTagClick(position,model);
            }
        });

        // A "4" type id reports as ARTICLE, and every other id, including "2", reports as CASE.
        if(model.getTypeId().startsWith("4")){
            setInteractionPanel(holder, item, position, ItemType.ARTICLE);
        }else{
            setInteractionPanel(holder, item, position, ItemType.CASE);
        }
    }

    /**
     * Binds a special-subject cover with a fixed aspect ratio and an optional title block. A tap
     * sends an analytics event and then onRecommendClick.
     */
    private void setupRecommendTopic(TopicItemHolder holder, final IndexEntity topic, final int position) {
        holder.ivCover.setAspectRatio(2.0809247f);
        FrescoUtil.load(mContext, topic.getCover(), holder.ivCover,
                FrescoUtil.PlaceHolderType.Normal, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // An empty title hides the text block and also clears both texts, so a recycled view does
        // not keep another topic's words.
        if (TextUtils.isEmpty(topic.getTitle())) {
            holder.viewDescContainer.setVisibility(View.GONE);
            holder.tvTitle.setText("");
            holder.tvSubTitle.setText("");
        } else {
            holder.viewDescContainer.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(topic.getTitle());
            holder.tvSubTitle.setText(topic.getSubtitle());

        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext,"ydt_013_e001","专题标题",topic.getTitle());
                if (mListener != null) mListener.onRecommendClick(position, topic);
            }
        });
    }

    /**
     * Sets up the four counters shared by every card holder. Share, comment and fav only notify
     * the listener. Zan also toggles the model and count locally.
     */
    private void setInteractionPanel(final BaseInteractionPanelHolder holder, final IndexItem item, final int position, final ItemType type) {
        final IndexEntity model = item.getRecommend();

        // Share shows no count; null is passed as the text.
        holder.shareView.setIconAndText(R.drawable.ic_follow_share, null);
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemShareClick(item, type, position);
            }
        });

        holder.viewComment.setIconAndText(R.drawable.ic_follow_comment, String.valueOf(model.getReplies()));
        holder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, and the listener never sees the comment
                // click.
                if(YDTUserInfo.isLogin(mContext)){
                    if (mListener != null) mListener.onItemCommentClick(item, type, position);
                } else {
                    IntentUtils.login(mContext);
                }
            }
        });

        holder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
        holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
        // The listener is called first, with the model still in its pre-toggle state. The flag and
        // count are then flipped and the view redrawn.
        holder.zanview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemZanClick(item, type, position);

                // Example: not zanned with 3 zans becomes zanned with 4. Going back from zanned to
                // not zanned lowers the count, but never below 0.
                model.setZan(!model.isZan());
                updateZanStatus(model, position);
                holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
        });

        // Fav is only redrawn from the model here. Its count changes through changeFavStatus(),
        // not through this click.
        holder.viewFav.setIconAndText(
                model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                        String.valueOf(model.getFavtimes())
        );
        holder.viewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemFavClick(item, type, position);
            }
        });
    }

    /**
     * Stops the shared banner adapter's loop when any banner holder leaves the screen.
     * setupBanner() starts it again on the next bind.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof BannerHolder && mBannerAdapter != null) {
            mBannerAdapter.stopLoop();
        }
    }

    /**
     * An empty list yields 0 rows, with no footer. Any data adds one footer row, so 20 items give
     * 21.
     */
    @Override
    public int getItemCount() {
        return mData.size() == 0 ? 0 : mData.size()+1;
    }

    /**
     * Returns the live list, so changes made by a caller affect what the adapter shows.
     */
    public List<IndexItem> getData() {
        return mData;
    }

    /**
     * Bound to nothing; used for TYPE_INDEX_EMPTY and for any view type the switch does not know.
     */
    static class EmptyPlaceHolder extends BaseContentHolder {
        public EmptyPlaceHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used by both the case and the recommend layouts. Besides the panel views, each layout must
     * contain the cover, author, title, tag and title-label views bound here.
     */
    static class RecommendItemHolder extends BaseInteractionPanelHolder {

        @BindView(R.id.iv_pic) SimpleDraweeView ivPic;
        @BindView(R.id.iv_userheader) UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item) TextView tvAutor;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.tv_tag)TextView tvTag;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.recomment_root)
        View root;
        @BindView(R.id.tv_today_master_month) TextView tv_today_master_month;
        @BindView(R.id.tv_today_master_day) TextView tv_today_master_day;
        @BindView(R.id.tv_today_master_line) TextView tv_today_master_line;
        @BindView(R.id.tv_today_master_desc) TextView tv_today_master_desc;

        @BindView(R.id.ll_today_master) View ll_today_master;

        public RecommendItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }


    /**
     * Holder for single special-subject covers; the title and subtitle sit inside
     * viewDescContainer, which is hidden when there is no title.
     */
    static class TopicItemHolder extends BaseContentHolder {

        @BindView(R.id.item_root)
        View root;
        @BindView(R.id.iv_cover) SimpleDraweeView ivCover;
        @BindView(R.id.topic_title_tv) TextView tvTitle;
        @BindView(R.id.topic_subtitle_tv) TextView tvSubTitle;
        @BindView(R.id.ll_desc_container)
        View viewDescContainer;

        public TopicItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The three gather holders bind the same RecyclerView and see-all ids, so each of their
     * layouts must use these ids.
     */
    static class YDTCollectionGatherHolder extends BaseContentHolder {
        @BindView(R.id.rv_ydtcollection_togeter)
        RecyclerView rvYDTCollection;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;

        public YDTCollectionGatherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SpecialSubjectGatherHolder extends BaseContentHolder {
        @BindView(R.id.rv_ydtcollection_togeter)
        RecyclerView rvYDTCollection;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;

        public SpecialSubjectGatherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds a top bar that opens the bar's jump, and a divider line that
     * setupHuaTiCollectionGather() makes visible.
     */
    static class HuaTiCollectionGatherHolder extends BaseContentHolder {
        @BindView(R.id.rv_ydtcollection_togeter)
        RecyclerView rvYDTCollection;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;
        @BindView(R.id.ly_topbar)
        View lyTopbar;
        @BindView(R.id.view_line)
        View view_line;

        public HuaTiCollectionGatherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The photo, the tag view and the frame container are resized together by setupPhoto(), so the
     * tag view must sit inside a layout that accepts FrameLayout params.
     */
    static class PhotoItemHolder extends BaseInteractionPanelHolder {

        @BindView(R.id.iv_photo)
        SimpleDraweeView mIv_Photo;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.tv_answer_from)
        TextView tv_answer_from;
        @BindView(R.id.expand_text_view)
        ExpandablePanelTextView expandablePanelTextView;
        @BindView(R.id.tagview)
        YDTTagView tagView;
        @BindView(R.id.fl_container)
        FrameLayout mFl_container;

        public PhotoItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class QuestionAskHolder extends BaseContentHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindViews({R.id.iv_user_header_02, R.id.iv_user_header_03, R.id.iv_user_header_04})
        ImageView[] ivUserHeaders;
        @BindView(R.id.ll_header_type_guider)
        View llHeader_type_guider;
        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;

        public QuestionAskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Share, comment, zan and fav views that setInteractionPanel() binds. Every layout for a
     * subclass must contain these four ids.
     */
    static class BaseInteractionPanelHolder extends BaseContentHolder {
        @BindView(R.id.share_view) IconTextTipView shareView;
        @BindView(R.id.discuss_view) IconTextTipView viewComment;
        @BindView(R.id.zanview) ZanWithTipView zanview;
        @BindView(R.id.fav_view) IconTextTipView viewFav;

        public BaseInteractionPanelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds nine thumbnail views in reading order and the three row containers, so index i sits in
     * row i / 3.
     */
    static class TopicAnswerItemHolder extends BaseInteractionPanelHolder {

        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.tv_answer_from)
        TextView tv_answer_from;
        @BindView(R.id.expand_text_view)
        ExpandablePanelTextView expandablePanelTextView;
        /**
         * Order matters: setupTopicAnswer() fills these by index, so slots 0 to 2 must sit in row
         * one, 3 to 5 in row two and 6 to 8 in row three.
         */
        @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
                R.id.iv_4, R.id.iv_5, R.id.iv_6,
                R.id.iv_7, R.id.iv_8, R.id.iv_9})
        List<SimpleDraweeView> mImageViews;//9个图片

        @BindViews({R.id.ll_lineone_picture_container, R.id.ll_linetwo_picture_container, R.id.ll_linethree_picture_container})
        List<LinearLayout> mLinesPicturenContainer;

        @BindView(R.id.ll_picture_all_container)
        LinearLayout mLlAllPictureContainer;


        public TopicAnswerItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds no views; the whole item view is the click target.
     */
    static class RefreshBarHolder extends BaseContentHolder{

        public RefreshBarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Uses a LoopViewPager because setupBanner() calls setBoundaryCaching on it.
     */
    static class BannerHolder extends BaseContentHolder {

        @BindView(R.id.vp_banner)
        LoopViewPager pager;
        @BindView(R.id.circle_indicator)
        CirclePageIndicator indicator;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shares view ids with the banner layout but binds a plain ViewPager.
     */
    static class NavHolder extends BaseContentHolder {

        @BindView(R.id.vp_banner)
        ViewPager pager;
        @BindView(R.id.circle_indicator)
        CirclePageIndicator indicator;

        public NavHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Delegates to the latest banner adapter, and does nothing before any banner row has been
     * bound.
     */
    public void notifyBannerCurrentPage2Callback() {
        if (mBannerAdapter != null) {
            mBannerAdapter.notifyCurrentPage2Callback();
        }
    }

    /**
     * Records shown events for entries 0 through lastPosition. Entries before the last are
     * recorded unconditionally. The last is recorded only if STSShownUtil.isShownForRecyclerView
     * accepts it. Entries already recorded under the same data and type id are skipped.
     */
    public void notifyHuaTiCollectionShown(RecyclerView.LayoutManager lm, IndexItem item,int lastPosition){
        final IndexHorizentalBar model = item.getHorizontalContent();
        int dataSize = model.getList().size();
        // The bound check is part of the loop condition. A lastPosition of -1, which is what
        // findLastVisibleItemPosition returns with nothing visible, or one at or past the list
        // size, records nothing.
        for(int i = 0;i<=lastPosition && lastPosition<dataSize;i++){
            IndexHorizentalInfo info = model.getList().get(i);
            // Entries without a jump have no key and are skipped.
            if(info.getJump() != null){
                if(!mSTSItemShown.containsKey(info.getJump().getData(),info.getJump().getTypeId())){
                    // Example: a list of 8 scrolled to last index 3 records entries 0 to 2 at once
                    // and entry 3 only if the check passes. A later scroll to index 5 records
                    // entry 3 unconditionally if it is still missing.
                    if(i == lastPosition){
                        if(STSShownUtil.isShownForRecyclerView(lm, lastPosition)){
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(), info.getJump().getTypeId(), info.getTitle(), null);
                        }
                    }else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(), info.getJump().getTypeId(), info.getTitle(), null);
                    }
                }
            }

        }
    }

    /**
     * Same walk as notifyHuaTiCollectionShown(), but every entry is keyed on its jump data paired
     * with the fixed value 1201 and recorded with an empty title. getJump() is read on each entry
     * without a null check.
     */
    public void notifyYdtCollectionShown(RecyclerView.LayoutManager lm,IndexItem item,int lastPosition){
        final IndexHorizentalBar model = item.getHorizontalContent();
        int dataSize = model.getList().size();
        for(int i = 0;i<=lastPosition && lastPosition<dataSize;i++){
            IndexHorizentalInfo info = model.getList().get(i);

            // Entries recorded here share their key with the 1201 click records made in
            // setupYDTCollectionGather().
            if(!mSTSItemShown.containsKey(info.getJump().getData(),1201)){
                if(i == lastPosition){
                    if(STSShownUtil.isShownForRecyclerView(lm, lastPosition)){
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(), 1201, "", null);
                    }
                }else {
                    mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(), 1201, "", null);
                }
            }


        }
    }
    /**
     * Same walk as notifyHuaTiCollectionShown(), skipping entries without a jump and keying on the
     * jump's data and type id, but recording an empty title instead of the entry's title.
     */
    public void notifySpecialSubjectCollectionShown(RecyclerView.LayoutManager lm,IndexItem item,int lastPosition){
        final IndexHorizentalBar model = item.getHorizontalContent();
        int dataSize = model.getList().size();
        for(int i = 0;i<=lastPosition && lastPosition<dataSize;i++){
            IndexHorizentalInfo info = model.getList().get(i);

            if(info.getJump() != null) {
                if(!mSTSItemShown.containsKey(info.getJump().getData(),info.getJump().getTypeId())){
                    if(i == lastPosition){
                        if(STSShownUtil.isShownForRecyclerView(lm, lastPosition)){
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(),info.getJump().getTypeId(), "", null);
                        }
                    }else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend", info.getJump().getData(), info.getJump().getTypeId(), "", null);
                    }
                }
            }



        }
    }

    /**
     * The last adapter position is the footer. Every other position takes its type from mData at
     * the same index.
     */
    @Override
    public int getItemViewType(int position) {
        // The base class's mCanLoadMore decides whether the footer shows the load-more view or the
        // end-of-list view.
        if (position == getItemCount() - 1) {
            // 列表末尾：加载更多 / 没有更多
            if (mCanLoadMore) {
                return TYPE_LOADMORE_2;
            } else {
                return TYPE_LIST_END;
            }
        } else {
            return mData.get(position).getType();
        }
    }

    /**
     * Adjusts the count to match a zan flag that has already been toggled. A decrement stops at 0,
     * so 0 stays 0.
     */
    private void updateZanStatus(IndexEntity entity, int position) {
        int num = entity.getZanNum();
        if (entity.isZan()) {
            num ++;
        } else {
            // Clamps only the decrement. An increment from any value always adds 1.
            if (num > 0) {
                num --;
            }
        }
        entity.setZanNum(num);
    }

    /**
     * Flips the zan flag, applies the same clamped count step as updateZanStatus() and redraws the
     * counter only. Example: after a click takes not-zanned 0 to zanned 1, this returns it to
     * not-zanned 0. A click on zanned 0 leaves the count at 0, so calling this afterwards gives
     * zanned 1.
     */
    public void resetZanStatus(IndexEntity entity, int position) {
        entity.setZan(!entity.isZan());
        int num = entity.getZanNum();
        if (entity.isZan()) {
            num ++;
        } else {
            if (num > 0) {
                num --;
            }
        }
        entity.setZanNum(num);

        // Guards only the upper bound. The Zan payload makes the card's bind redraw just the zan
        // view.
        if (position < getItemCount()) {
            notifyItemChanged(position, ItemViewPayLoadsType.Zan);
        }
    }

    /**
     * Flips the fav flag, raises or lowers the count by one with the same clamp at 0, and posts a
     * Fav payload so only the fav view is redrawn.
     */
    public void changeFavStatus(IndexEntity entity, int position) {
        entity.setLike(!entity.isLike());
        int num = entity.getFavtimes();
        if (entity.isLike()) {
            num ++;
        } else {
            if (num > 0) {
                num --;
            }
        }
        entity.setFavtimes(num);

        if (position < getItemCount()) {
            notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        }
    }

    /**
     * Looks up the screen size on first use and then reuses the cached value for every later photo
     * measurement.
     */
    public FacilityUtil.ScreenSize getScreenSize() {
        if (mScreenSize == null) {
            mScreenSize = FacilityUtil.getScreenSize(mContext);
        }
        return mScreenSize;
    }

    /**
     * Without a listener, card taps, author-name taps, share, comment, zan, fav, tag and
     * refresh-bar clicks do nothing outward. The zan click still updates the count locally.
     */
    public void setOnIndexItemClickListener(OnIndexItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Read only when setupBanner() builds a new BannerAdapter, so it should be set before the
     * banner row is first bound or refreshed.
     */
    public void setOnBannerShownListener(OnItemShownListener listener) {
        this.mBannerShownListener = listener;
    }

    /**
     * Exposes the same shown-helper instance that the three notify methods use for deduplication.
     */
    public STSEventItemShownHelper getSTSItemShown() {
        return mSTSItemShown;
    }
}

/*
 * Shows a mixed search-result list in a RecyclerView, with one row per SearchResultCollection
 * entry. Each entry's getType() picks a TYPE_COLLECTION_* view type. getContentViewHolder inflates
 * the matching layout and holder. bindContentViewHolder then dispatches on the holder's class to a
 * setup method that fills text, loads images and wires clicks. Text prefers search-highlight HTML
 * when it is present, and a click either opens an activity or goes to mItemClickListener. User and
 * sharing rows each host a horizontal RecyclerView. Their inner adapters are rebuilt only while
 * the mIsRefreshUser or mIsRefreshSharing flag is set, and the flags are raised by refresh or
 * updateUserFollowStatus. Photo and user rows report clicked and shown items through two
 * statistics helpers that every row shares.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.SearchMTest;
import com.melvodex.app.entity.SearchResultCollection;
import com.melvodex.app.entity.SearchShop;
import com.melvodex.app.entity.SearchTopic;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.entity.SearchYDTCollection;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.searchhighlight.SearchCaseHighLight;
import com.melvodex.app.entity.searchhighlight.SearchHighLight;
import com.melvodex.app.entity.searchhighlight.SearchShopHighLight;
import com.melvodex.app.entity.searchhighlight.SearchWorthinessHighLight;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.search.adapter.SearchCollectionSharingAdapter;
import com.melvodex.app.ui.search.adapter.SearchCollectionUserAdapter;
import com.melvodex.app.ui.search.listener.ItemRecyclerviewScrollListener;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.PhotoScrollInRvView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.CommonListItemHolder;
import com.melvodex.app.widget.fresco.SquareDraweeView;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合集搜索
 */
public class SearchResultCollectionAdapter extends AppBaseAdapter {

    /**
     * View type codes that getItemViewType takes from each entry's getType(). getContentViewHolder
     * maps each code to a layout and holder, and any value not listed here falls back to a header
     * row.
     */
    public static final int TYPE_COLLECTION_PHOTOS = 0x102;    // 效果图
    public static final int TYPE_COLLECTION_HEADER = 0x101;    // 头部标题
    public static final int TYPE_COLLECTION_CASE = 0x103;      // 案例
    public static final int TYPE_COLLECTION_WORTHINESS = 0x104;
    public static final int TYPE_COLLECTION_SHARINGS = 0x105;  // 经验分享帖
    public static final int TYPE_COLLECTION_MASTER = 0x106;    // 行家
    public static final int TYPE_COLLECTION_MORE = 0x107;      // 查看更多视图
    public static final int TYPE_COLLECTION_TOPIC_QUESTION = 0x108; //问题
    public static final int TYPE_COLLECTION_YDT_COLLECTION = 0x109; //合辑
    public static final int TYPE_COLLECTION_MTEST = 0x110; //免费试
    public static final int TYPE_COLLECTION_SHOP = 0x111; //品牌

    private SparseIntArray listPosition = new SparseIntArray();
    /**
     * Adapter-wide switch, not one per row. When true, the next user row bound builds a new
     * SearchCollectionUserAdapter. setupUserItem then clears it, so later binds keep whatever
     * adapter the nested list already has.
     */
    private boolean mIsRefreshUser = true;
    /**
     * Same switch as mIsRefreshUser, but for the sharing row's nested adapter in setupSharingItem.
     */
    private boolean mIsRefreshSharing = true;
    /**
     * The constructor keeps the list it is given, not a copy. refresh clears and refills this same
     * list object, and getData hands it out.
     */
    private List<SearchResultCollection> mData;
    /**
     * Click and shown recorders shared by every row. The user shown listener queries mSTSItemShown
     * with containsKey to skip items it already reported.
     */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
    /**
     * A single pool is shared by the nested RecyclerViews of all user rows, so item views scrolled
     * out of one user row can be reused by another.
     */
    private RecyclerView.RecycledViewPool mViewPoolUser = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool mViewPoolSharing;

    public SearchResultCollectionAdapter(Context context, List<SearchResultCollection> mData) {
        super(context);
        // setMaxRecycledViews caps only the view type it names, here at 10 views. Any other view
        // type in this pool keeps the pool's default cap.
        mViewPoolUser.setMaxRecycledViews(123456, 10);
        mViewPoolSharing = new RecyclerView.RecycledViewPool();
        mViewPoolSharing.setMaxRecycledViews(654321, 10);
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.mData = mData != null ? mData : new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // The case and worthiness rows inflate the same article layout but get different holder
        // classes. bindContentViewHolder relies on that class difference to pick setupCaseItem or
        // setupWorthinessItem.
        switch (viewType) {
            case TYPE_COLLECTION_HEADER:
                return new CollectionHeader(mInflater.inflate(R.layout.collection_item_header, parent, false));
            case TYPE_COLLECTION_PHOTOS:
                return new PhotoHolder(mInflater.inflate(R.layout.collection_item_photo, parent, false));
            case TYPE_COLLECTION_CASE:
                return new CommonListItemHolder(mInflater.inflate(R.layout.collection_item_article, parent, false));
            case TYPE_COLLECTION_WORTHINESS:
                return new WorthinessItemHolder(mInflater.inflate(R.layout.collection_item_article, parent, false));
            case TYPE_COLLECTION_SHARINGS:
                return new SharingHolder(mInflater.inflate(R.layout.collection_item_sharing, parent, false));
            case TYPE_COLLECTION_MASTER:
                return new UserHolder(mInflater.inflate(R.layout.collection_item_user, parent, false));
            case TYPE_COLLECTION_MORE:
                return new CollectionMoreHolder(mInflater.inflate(R.layout.collection_item_more, parent, false));
            case TYPE_COLLECTION_TOPIC_QUESTION:
                return new CollectionQuestionHolder(mInflater.inflate(R.layout.collection_item_quesiton, parent, false));
            case TYPE_COLLECTION_YDT_COLLECTION:
                return new CollectionYDTCollectionHolder(mInflater.inflate(R.layout.collection_item_ydt_collection, parent, false));
            case TYPE_COLLECTION_MTEST:
                return new CollectionMTestHolder(mInflater.inflate(R.layout.collection_item_mtest, parent, false));
            case TYPE_COLLECTION_SHOP:
                return new SearchShopHolder(mInflater.inflate(R.layout.collection_item_shop, parent, false));
        }
        // Reached for any view type not handled above, so an unknown getType() value shows as a
        // header row built from the entry's title.
        return new CollectionHeader(mInflater.inflate(R.layout.collection_item_header, parent, false));
    }

    static class CollectionHeader extends BaseContentHolder {

        @BindView(R.id.tv_collection_header)
        TextView tvHeader;

        public CollectionHeader(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here, and those fields stay
            // null until this call. Every holder below follows the same pattern.
            ButterKnife.bind(CollectionHeader.this, itemView);
        }
    }

    static class PhotoHolder extends BaseContentHolder {

        @BindView(R.id.sv_photose)
        PhotoScrollInRvView photoScrollView;

        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(PhotoHolder.this, itemView);
        }
    }

    static class CaseItemHolder extends BaseContentHolder {

        @BindView(R.id.imageview)
        SimpleDraweeView imageView;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public CaseItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CaseItemHolder.this, itemView);
        }
    }

    /**
     * Uses the same article layout as the case row. setOnItemClick puts the listener on the whole
     * row, while the author views get their own listeners in setupWorthinessItem.
     */
    static class WorthinessItemHolder extends BaseContentHolder {

        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.numberview)
        IndexNumberView numberView;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public WorthinessItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(WorthinessItemHolder.this, itemView);
        }

        public void setOnItemClick(View.OnClickListener itemListener) {
            itemView.setOnClickListener(itemListener);
        }
    }

    /**
     * Wraps a nested RecyclerView. setupUserItem gives it a horizontal layout manager, the shared
     * user pool and an adapter.
     */
    static class UserHolder extends BaseContentHolder {

        @BindView(R.id.rv_user_item)
        RecyclerView rvUser;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(UserHolder.this, itemView);
        }
    }

    /**
     * Wraps a nested RecyclerView that setupSharingItem configures the same way, using
     * mViewPoolSharing.
     */
    static class SharingHolder extends BaseContentHolder {

        @BindView(R.id.rv_sharing_item)
        RecyclerView rvSharing;

        public SharingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(SharingHolder.this, itemView);
        }
    }

    static class CollectionMoreHolder extends BaseContentHolder {
        @BindView(R.id.rl_see_more)
        View viewSeeMore;
        @BindView(R.id.separateview)
        View viewSeparate;

        public CollectionMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CollectionMoreHolder.this, itemView);
        }
    }

    static class CollectionQuestionHolder extends BaseContentHolder {
        @BindView(R.id.tv_question_title)
        TextView tvTitle;
        @BindView(R.id.tv_question_desc)
        TextView tvDesc;

        public CollectionQuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CollectionQuestionHolder.this, itemView);
        }
    }

    static class CollectionYDTCollectionHolder extends BaseContentHolder {
        @BindView(R.id.ll_img_container)
        View viewImgContainer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        /**
         * The order of the ids sets the list order, so thumbnail index 0 goes to iv_1, index 1 to
         * iv_2 and index 2 to iv_3 in setupYDTCollectionItem.
         */
        @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3})
        List<SquareDraweeView> imageivews;

        public CollectionYDTCollectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CollectionYDTCollectionHolder.this, itemView);
        }
    }

    static class CollectionMTestHolder extends BaseContentHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_amounts)
        TextView tvAmounts;

        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_applicant_num)
        TextView tvApplicantNum;
        @BindView(R.id.iv_picture)

        SimpleDraweeView imageview;

        public CollectionMTestHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CollectionMTestHolder.this, itemView);
        }
    }

    static class SearchShopHolder extends BaseContentHolder {
        @BindView(R.id.iv_header)
        UserHeaderView mIvHeader;

        @BindView(R.id.tv_shop_name)
        TextView tvShopName;

        @BindView(R.id.tv_shop_desc)
        TextView tvShopDesc;
        @BindView(R.id.tv_typename)
        TextView tvTypeName;

        public SearchShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(SearchShopHolder.this, itemView);
        }
    }

    /**
     * Header rows get no binding here. Every visible row is bound through bindContentViewHolder.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The entry is read by adapter position, so mData must hold at least position + 1 entries.
        // The click listeners capture this item and position from the time of binding.
        final SearchResultCollection item = mData.get(position);
        // The dispatch tests the holder's class, not the view type. Each holder from
        // getContentViewHolder matches exactly one branch, and a holder that matches none is left
        // unbound.
        if (holder instanceof CollectionHeader) {
            CollectionHeader headerHolder = (CollectionHeader) holder;
            headerHolder.tvHeader.setText(item.getTitle());
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // mItemClickListener can be unset, and then header taps do nothing. The "more"
                    // row below follows the same rule.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
        } else if (holder instanceof CollectionMoreHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
        } else if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // A photo tap opens the single-photo detail screen with the photo's match id and case
            // id. It then records a click under the search_collection_result_list source, using
            // the type code 1002.
            photoHolder.photoScrollView.setPhotoItemClickListener(new PhotoScrollInRvView.OnPhotoItemClickListener() {
                @Override
                public void onPhotoItemClick(PhotoMatch photoMatch) {
                    Intent intent = new Intent(mContext, PhotoSingleDetailActivity.class);
                    intent.putExtra("photoid", photoMatch.getMatchId());
                    intent.putExtra("caseid", photoMatch.getCaseId());
                    mContext.startActivity(intent);

                    mSTSItemClick.beginRecordClickSTS("search_collection_result_list", photoMatch.getMatchId(), 1002, photoMatch.getTitle(), null);
                }
            });
            photoHolder.photoScrollView.setItemShownListener(new OnItemShownListener() {
                @Override
                public void onLastShownItemChange(Object o, int lastShownIndex) {
                    // Records items 0 through lastShownIndex. For example, with 5 photos and
                    // lastShownIndex 2, indices 0, 1 and 2 are recorded. When lastShownIndex is
                    // not below the photo count, the check stops the loop on its first pass and
                    // nothing is recorded. Unlike the user row, this loop does not skip photos
                    // already recorded.
                    int count = item.getPhotose().size();
                    for (int i = 0; i <= lastShownIndex; i++) {
                        if (lastShownIndex >= count) {
                            break;
                        }
                        PhotoMatch photoMatch = item.getPhotose().get(i);
                        mSTSItemShown.beginRecordShownSTS("search_collection_result_list", photoMatch.getMatchId(), 1002, photoMatch.getTitle(), null);
                    }
                }
            });
            // The entry's photo list is handed to the scroll view after both listeners are
            // attached.
            photoHolder.photoScrollView.notifyData(item.getPhotose());
        } else if (holder instanceof CommonListItemHolder) {
            // The case, worthiness and shop setups get only the position and read the entry from
            // mData again. The other setups receive the entry or its sub-object directly.
            setupCaseItem((CommonListItemHolder) holder, position);
        } else if (holder instanceof WorthinessItemHolder) {
            setupWorthinessItem((WorthinessItemHolder) holder, position);
        } else if (holder instanceof UserHolder) {
            setupUserItem((UserHolder) holder, item, position);
        } else if (holder instanceof SharingHolder) {
            setupSharingItem((SharingHolder) holder, item, position);
        } else if (holder instanceof CollectionQuestionHolder) {
            setupQuestionItem((CollectionQuestionHolder) holder, item.getTopic());
        } else if (holder instanceof CollectionYDTCollectionHolder) {
            setupYDTCollectionItem((CollectionYDTCollectionHolder) holder, item.getCollection());
        } else if (holder instanceof CollectionMTestHolder) {
            setupMTestItem((CollectionMTestHolder) holder, item.getMtest());
        } else if (holder instanceof SearchShopHolder) {
            setupShopItem((SearchShopHolder) holder, position);
        }
    }

    /**
     * Sets up the horizontal strip of sharing posts. The strip needs a layout manager before any
     * adapter, scroll listener or scroll restore can use it, which is why the manager is attached
     * first.
     */
    private void setupSharingItem(SharingHolder holder, final SearchResultCollection item, int position) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // A new manager is built on every bind, but it is attached only when the RecyclerView has
        // none. A recycled holder therefore keeps its first manager and shared pool, and later
        // casts of getLayoutManager() rely on that manager being a LinearLayoutManager.
        if (holder.rvSharing.getLayoutManager() == null) {
            layoutManager.setInitialPrefetchItemCount(3);
            layoutManager.setAutoMeasureEnabled(true);
            holder.rvSharing.setRecycledViewPool(mViewPoolSharing);
            holder.rvSharing.setLayoutManager(layoutManager);
        }

        if (mIsRefreshSharing) {
            SearchCollectionSharingAdapter adapter = new SearchCollectionSharingAdapter(mContext, item.getSharings());
            holder.rvSharing.setAdapter(adapter);
            // Old scroll listeners are removed first so a rebound holder does not keep reporting
            // to the entry it showed before.
            holder.rvSharing.clearOnScrollListeners();
            holder.rvSharing.addOnScrollListener(new ItemRecyclerviewScrollListener(item, (LinearLayoutManager) holder.rvSharing.getLayoutManager()));
        }

        // Restores a saved horizontal position from the entry's scrollPosition and scrollOffset
        // fields, which are the fields of the item passed to ItemRecyclerviewScrollListener. An
        // offset of 0 or less skips the restore, so the strip stays where its layout manager
        // already is.
        if (item.scrollOffset > 0) {
            ((LinearLayoutManager) holder.rvSharing.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }

        // Clearing the flag means only the first sharing row bound after a refresh gets a new
        // adapter. Later binds keep the adapter already set on the nested list.
        mIsRefreshSharing = false;
    }

    /**
     * Sets up the horizontal strip of users in the same order as setupSharingItem. It also adds a
     * click handler that opens each user's target screen and a shown listener that reports each
     * user only once.
     */
    private void setupUserItem(final UserHolder holder, final SearchResultCollection item, int position) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (holder.rvUser.getLayoutManager() == null) {
            layoutManager.setInitialPrefetchItemCount(3);
            layoutManager.setAutoMeasureEnabled(true);
            holder.rvUser.setRecycledViewPool(mViewPoolUser);
            holder.rvUser.setLayoutManager(layoutManager);
        }

        if (mIsRefreshUser) {
            SearchCollectionUserAdapter adapter = new SearchCollectionUserAdapter(mContext, item.getUsers(), position);
            adapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    // Any failure is caught and printed. This covers a cast failure, a JSON error,
                    // or a type id that Integer.parseInt cannot read. In that case the tap starts
                    // nothing and records no click.
                    try {
                        SearchUser user = (SearchUser) data;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", user.getData());

                        // The intent is built from the parsed type id and a JSON object whose only
                        // key is "data". When PushIntentFactory returns null, no screen opens, but
                        // the click below is still recorded.
                        Intent intent = PushIntentFactory.getItent(mContext, Integer.parseInt(user.getTypeId()), jsonObject.toString(), false);
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }

                        mSTSItemClick.beginRecordClickSTS("search_collection_result_list", user.getData(), Integer.parseInt(user.getTypeId()), user.getName(), null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            holder.rvUser.setAdapter(adapter);
            holder.rvUser.clearOnScrollListeners();
            // This listener replaces the strip's earlier scroll listeners. It receives the entry,
            // the strip's layout manager and an OnItemShownListener that reports shown users.
            holder.rvUser.addOnScrollListener(new ItemRecyclerviewScrollListener(item, (LinearLayoutManager) holder.rvUser.getLayoutManager(), new OnItemShownListener() {
                @Override
                public void onLastShownItemChange(Object o, int lastShownIndex) {
                    int count = item.getUsers().size();
                    for (int i = 0; i <= lastShownIndex; i++) {
                        if (lastShownIndex >= count) {
                            break;
                        }
                        SearchUser user = item.getUsers().get(i);
                        //过滤重复数据
                        if (mSTSItemShown.containsKey(user.getData(), Integer.parseInt(user.getTypeId()))) {
                            continue;
                        }
                        // Users before the last index are reported directly. The user at the last
                        // index is reported only if STSShownUtil.isShownForRecyclerView confirms
                        // that position for the strip's layout manager.
                        if (i == lastShownIndex) {
                            if (STSShownUtil.isShownForRecyclerView((LinearLayoutManager) holder.rvUser.getLayoutManager(), lastShownIndex)) {
                                mSTSItemShown.beginRecordShownSTS("search_collection_result_list", user.getData(), Integer.parseInt(user.getTypeId()), user.getName(), null);
                            }
                        } else {
                            mSTSItemShown.beginRecordShownSTS("search_collection_result_list", user.getData(), Integer.parseInt(user.getTypeId()), user.getName(), null);
                        }
                    }
                }
            }));
        }

        // Same scroll restore as in the sharing row. It runs even when the adapter was not
        // rebuilt, so a rebound user row returns to the entry's saved position.
        if (item.scrollOffset > 0) {
            ((LinearLayoutManager) holder.rvUser.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }

        // Cleared after the bind. updateUserFollowStatus and refresh set the flag again so the
        // next user-row bind builds a new adapter from the current user list.
        mIsRefreshUser = false;
    }

    /**
     * Fills a brand row from the entry's SearchShop. The name is shown as highlight HTML when the
     * highlight has a non-empty name, and as the plain name otherwise.
     */
    private void setupShopItem(SearchShopHolder holder, final int position) {
        SearchResultCollection searchResultCollection = mData.get(position);
        final SearchShop item = searchResultCollection.getShop();
        // An empty or null introduction hides the description line. The text is set either way, so
        // a recycled row never shows the previous shop's description.
        if (TextUtils.isEmpty(item.getIntroduction())) {
            holder.tvShopDesc.setVisibility(View.GONE);
        } else {
            holder.tvShopDesc.setVisibility(View.VISIBLE);
        }
        holder.tvShopDesc.setText(item.getIntroduction());
        SearchShopHighLight highlight = item.getHighlight();
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getName())) {
                holder.tvShopName.setText(item.getName());
            } else {
                holder.tvShopName.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getName())));
            }
        } else {
            holder.tvShopName.setText(item.getName());
        }
        // The type label is a fixed string, the same word noted next to TYPE_COLLECTION_SHOP
        // above, and does not come from the entry.
        holder.tvTypeName.setText("品牌");
        holder.mIvHeader.setHeaderUrl(item.getAvatar(), item.getUserRole());
        // The handler looks up mData at the bound position when tapped, not when bound, so it
        // forwards whatever entry sits there after a refresh.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });

    }

    /**
     * Fills a free-trial row. The price is shown with a fixed unit suffix and the applicant count
     * with a fixed count suffix. Tapping the row opens the item's detail URL through
     * IntentUtils.link.
     */
    private void setupMTestItem(CollectionMTestHolder holder, final SearchMTest item) {
        holder.tvAmounts.setText(item.getAmounts());
        holder.tvPrice.setText(item.getPrice() + "元");
        holder.tvStatus.setText(item.getStatusName());
        holder.tvApplicantNum.setText(item.getApplicantNum() + "人");
        // The aspect ratio fixes the image height from its width as width divided by this value,
        // so the image keeps one shape whatever the screen width.
        holder.imageview.setAspectRatio(2.0545454f);
        FrescoUtil.load(mContext, item.getImage(), holder.imageview, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // The highlighted title is used only when a highlight exists and its title is non-empty.
        // Otherwise the plain title is shown.
        SearchHighLight highlight = item.getHighlight();
        if (highlight != null && !TextUtils.isEmpty(highlight.getTitle())) {
            holder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getTitle())));
        } else {
            holder.tvTitle.setText(item.getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.link(mContext, item.getDetailUrl());
            }
        });
    }

    /**
     * Fills a collection row with a title and up to three thumbnails. Tapping it opens
     * YDTCollectionActivity for the keyword stored in the item's data JSON.
     */
    private void setupYDTCollectionItem(CollectionYDTCollectionHolder holder, final SearchYDTCollection item) {

        SearchHighLight highlight = item.getHighlight();
        if (highlight != null && !TextUtils.isEmpty(highlight.getTitle())) {
            holder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getTitle())));
        } else {
            holder.tvTitle.setText(item.getTitle());
        }

        // With no thumbnails, the whole image strip is hidden rather than showing three empty
        // slots.
        if (item.getThumbs() == null || item.getThumbs().size() == 0) {
            holder.viewImgContainer.setVisibility(View.GONE);
        } else {
            holder.viewImgContainer.setVisibility(View.VISIBLE);
            // The loop runs over the bound image views, not the thumbnails, so thumbnails past the
            // third are ignored. Slots without a thumbnail are made INVISIBLE, which keeps their
            // space in the layout. For example, 2 thumbnails fill iv_1 and iv_2 and leave iv_3
            // invisible.
            for (int index = 0; index < holder.imageivews.size(); index++) {
                SquareDraweeView squareDraweeView = holder.imageivews.get(index);
                if (index < item.getThumbs().size()) {
                    squareDraweeView.setVisibility(View.VISIBLE);
                    FrescoUtil.load(mContext, item.getThumbs().get(index), squareDraweeView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                } else {
                    squareDraweeView.setVisibility(View.INVISIBLE);
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // item.getData() must be a JSON object with a string "keyword", which is passed on
                // as the "huati" extra. A parse error or a missing key is caught and printed, and
                // no screen opens.
                try {
                    Intent intent = new Intent(mContext, YDTCollectionActivity.class);
                    JSONObject jsonObject = new JSONObject(item.getData());
                    intent.putExtra("huati", jsonObject.getString("keyword"));
                    mContext.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills a question row and opens TopicsCollectionActivity with the item's data as "id" when
     * tapped.
     */
    private void setupQuestionItem(CollectionQuestionHolder holder, final SearchTopic item) {

        SearchHighLight highlight = item.getHighlight();
        // With a highlight, the title and the introduction each fall back to plain text on their
        // own when their highlighted value is empty. Without a highlight, both are plain.
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getTitle())) {
                holder.tvTitle.setText(item.getTitle());
            } else {
                holder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getTitle())));
            }

            if (TextUtils.isEmpty(highlight.getIntroduction())) {
                holder.tvDesc.setText(item.getIntroduction());
            } else {
                holder.tvDesc.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getIntroduction())));
            }
        } else {
            holder.tvDesc.setText(item.getIntroduction());
            holder.tvTitle.setText(item.getTitle());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, TopicsCollectionActivity.class);
                intent.putExtra("id", item.getData());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Fills an article-style worthiness row. The author's avatar and name both open that author's
     * user center. A tap on the rest of the row is forwarded to mItemClickListener with the entry
     * as it stands in mData at that moment.
     */
    private void setupWorthinessItem(WorthinessItemHolder worthinessItemHolder, final int position) {

        SearchResultCollection searchResultCollection = mData.get(position);
        final Worthiness item = searchResultCollection.getWorthiness();

        worthinessItemHolder.tvAutor.setText(item.getAuthor());

        // An aspect ratio of 1.55 makes the image height width / 1.55. For example, a
        // 310-pixel-wide image is 200 pixels tall.
        worthinessItemHolder.ivPic.setAspectRatio(1.55f);
        FrescoUtil.load(mContext, item.getFeature(), worthinessItemHolder.ivPic, FrescoUtil.PlaceHolderType.Article, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        worthinessItemHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());

        // The listener is set on the whole row. The avatar and author name get their own listeners
        // below, so taps on those open the user center instead.
        worthinessItemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });

        worthinessItemHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        worthinessItemHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        // The left number shows view counts and the right number shows sharings, both taken
        // straight from the entry.
        worthinessItemHolder.numberView.setNumberLeft(item.getViews());
        worthinessItemHolder.numberView.setTvNumberRight(item.getSharings());
        SearchWorthinessHighLight highlight = item.getHighlight();
        // The description uses the highlighted message and the title uses the highlighted subject.
        // Each falls back to the plain summary or subject when its highlight value is empty, or
        // when there is no highlight at all.
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getMessage())) {
                worthinessItemHolder.tvDesc.setText(item.getSummary());
            } else {
                worthinessItemHolder.tvDesc.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getMessage())));
            }
            if (TextUtils.isEmpty(highlight.getSubject())) {
                worthinessItemHolder.tvTitle.setText(item.getSubject());
            } else {
                worthinessItemHolder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getSubject())));
            }
        } else {
            worthinessItemHolder.tvDesc.setText(item.getSummary());
            worthinessItemHolder.tvTitle.setText(item.getSubject());
        }
    }

    /**
     * Fills a case row through CommonListItemHolder using the same steps as the worthiness row. It
     * also sends a UmengUtil event when the avatar or name is tapped, and starts caching the
     * case's header image.
     */
    private void setupCaseItem(CommonListItemHolder caseHolder, final int position) {

        SearchResultCollection searchResultCollection = mData.get(position);
        final CaseEntity item = searchResultCollection.getCaseEntity();

        caseHolder.tvAutor.setText(item.getUserName());

        caseHolder.ivPic.setAspectRatio(1.55f);
        FrescoUtil.load(mContext, item.getImage(), caseHolder.ivPic, FrescoUtil.PlaceHolderType.Article, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        caseHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());

        // Starts caching the case's header image on disk through FrescoUtil. Nothing in this row
        // displays that image.
        FrescoUtil.downloadDiskCaches(mContext, item.getHeaderImage());

        // The avatar and the author name do the same thing: they log the same UmengUtil event and
        // open the case author's user center.
        caseHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_006_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getUserId(), false);
            }
        });

        caseHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_006_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getUserId(), false);
            }
        });

        // The description prefers the highlighted content and the title prefers the highlighted
        // title. Each falls back to the plain summary or title on its own.
        SearchCaseHighLight highlight = item.getHighlight();
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getContent())) {
                caseHolder.tvDesc.setText(item.getSummary());
            } else {
                caseHolder.tvDesc.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getContent())));
            }
            if (TextUtils.isEmpty(highlight.getTitle())) {
                caseHolder.tvTitle.setText(item.getTitle());
            } else {
                caseHolder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getTitle())));
            }
        } else {
            caseHolder.tvDesc.setText(item.getSummary());
            caseHolder.tvTitle.setText(item.getTitle());
        }


        // The right number here comes from getSharingNum on the case. The worthiness row uses
        // getSharings for the same slot.
        caseHolder.numberView.setNumberLeft(item.getViews());
        caseHolder.numberView.setTvNumberRight(item.getSharingNum());

        caseHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
    }

    /**
     * Replaces every row with the given list, where null means empty. It raises both
     * nested-adapter flags so the next user and sharing binds rebuild their inner adapters from
     * the new data.
     */
    public void refresh(List<SearchResultCollection> list) {
        List<SearchResultCollection> caches = (list != null) ? list : new ArrayList<>();

        mIsRefreshUser = true;
        mIsRefreshSharing = true;

        // Clearing and refilling changes the list object the adapter already holds. Any reference
        // to it obtained earlier through getData sees the new contents.
        mData.clear();
        mData.addAll(caches);
        notifyDataSetChanged();

        // The RecyclerView is told at once and again after mDelayTime.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    /**
     * Sets one user's follow status inside a user row and rebinds only that row. Both positions
     * must be in range, or List.get throws. Raising mIsRefreshUser makes the rebind build a new
     * inner adapter that shows the changed status.
     */
    public void updateUserFollowStatus(int position, int userPosition, String followStatus) {
        SearchResultCollection collection = mData.get(position);
        SearchUser user = collection.getUsers().get(userPosition);
        user.setFollowStatus(followStatus);
        mIsRefreshUser = true;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it show up only after a notify call.
     */
    public List<SearchResultCollection> getData() {
        return mData;
    }

    /**
     * The value is used directly as the view type, so it should be one of the TYPE_COLLECTION_*
     * codes. Any other value is turned into a header row by getContentViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }
}

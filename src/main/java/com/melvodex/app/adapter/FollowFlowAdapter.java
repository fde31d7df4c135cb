/*
 * Binds a follow feed into a RecyclerView. Each FollowFlowItem's numeric type picks a layout and
 * holder, and a non-empty list is followed by one extra row that reports the load-more or list-end
 * type. bindContentViewHolder sends each holder to a setup method by its class. For article, photo
 * and topic rows, a single Fav or Zan payload repaints only that control. Taps go to the
 * OnFollowFlowItemClickListener, follow taps are posted on the default EventBus, and model-user
 * rows record click and shown statistics. The refresh and update methods change the shared item
 * list or its models and then notify the matching rows.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.event.FollowChangeEvent;
import com.melvodex.app.common.imp.PictureClickListenerImp;
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.ItemType;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.followflow.FollowFlowContent;
import com.melvodex.app.entity.followflow.FollowFlowImageInfo;
import com.melvodex.app.entity.followflow.FollowFlowItem;
import com.melvodex.app.entity.followflow.ModelUser;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.topics.entity.TopicAnserAttachMent;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.home.adapter.FollowFlowUserAdapter;
import com.melvodex.app.ui.search.listener.ItemRecyclerviewScrollListener;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.common.IconTextTipView;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.flowlayout.FollowManageFlowLayout;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * mInflater, mContext, mCanLoadMore, mIsLoading, lastPosition and the TYPE_ constants are not
 * declared here and come from AppBaseAdapter. This class supplies the content holders, the item
 * count and the view types.
 */
public class FollowFlowAdapter extends AppBaseAdapter {
    /**
     * Every call site checks mListener for null first. With no listener set, taps do nothing
     * except the local zan toggle and the login call for comments.
     */
    public static interface OnFollowFlowItemClickListener {
        /**
         * Called for a tap on a whole article, photo or topic row, with the item and the position
         * captured when the row was bound.
         */
        void onContentItemClick(FollowFlowItem item, int position);
        /**
         * Called from the change control of a model-user row, with that row's position.
         */
        void onChangeModelUserClick(int position);
        /**
         * Called from the see-all text of a tags row.
         */
        void onSeeMoreTags();
        /**
         * Called before the adapter flips the model's zan flag and count, so during this call the
         * model still holds the previous state.
         */
        void onItemZanClick(FollowFlowContent model,ItemType itemType, int position);
        /**
         * A fav tap changes nothing locally; changeFavStatus is what flips the state and repaints
         * the control.
         */
        void onItemFavClick(FollowFlowContent model,ItemType itemType, int position);
        /**
         * Only reached when YDTUserInfo reports a login; otherwise IntentUtils.login runs instead
         * and this is not called.
         */
        void onItemCommentClick(FollowFlowContent model,ItemType itemType, int position);
        void onItemShareClick(FollowFlowContent model,ItemType itemType, int position);
    }

    /**
     * Has no bound views; bindContentViewHolder returns for it before reading mData.
     */
    static class NoLoginHolder extends BaseContentHolder {
        public NoLoginHolder(View itemView) {
            super(itemView);
        }
    }

    static class TagsHolder extends BaseContentHolder {
        @BindView(R.id.tv_from_desc)
        TextView tvCategory;

        @BindView(R.id.fl_followmanage)
        FollowManageFlowLayout flowlayout;

        @BindView(R.id.tv_see_all)
        TextView tvSeeAll;

        /**
         * ButterKnife.bind fills the three fields and throws if the inflated layout lacks any of
         * them.
         */
        public TagsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not extend BaseFollowFlowItemHolder, so this row has no follow button or interaction
     * footer.
     */
    static class ModelUserHolder extends BaseContentHolder {
        @BindView(R.id.tv_from_desc)
        TextView tvFromDesc;

        @BindView(R.id.tv_change)
        View viewChange;

        /**
         * Gets its layout manager, shared view pool, adapter and scroll listener in
         * setupModelUserItem, not when the holder is built.
         */
        @BindView(R.id.rv_user_item)
        RecyclerView rvUser;

        /** The item whose users rvUser's adapter shows; null until the first one is set. */
        FollowFlowItem userItem;

        public ModelUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Common parent of the article, photo and topic holders. followContainerShowLogic and
     * setInteractionPanel take this type, so they work on any of the three.
     */
    static class BaseFollowFlowItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_from_desc)
        TextView tvFromDesc;

        @BindView(R.id.userheaderview)
        UserHeaderView userHeaderView;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_desctip)
        TextView tvDesctip;

        /**
         * Its status, visibility and click listener are set again on every full bind by
         * followContainerShowLogic.
         */
        @BindView(R.id.ll_follow_container)
        FollowButtonInToolbar viewFollowContainer;

        @BindView(R.id.share_view)
        IconTextTipView shareView;
        @BindView(R.id.discuss_view)
        IconTextTipView viewComment;
        @BindView(R.id.zanview)
        ZanWithTipView zanview;
        @BindView(R.id.fav_view)
        IconTextTipView viewFav;

        public BaseFollowFlowItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for both item types 402 and 202, which share one layout; setupArticleItem tells them
     * apart only when it picks the ItemType for the footer.
     */
    static class ArticleHolder extends BaseFollowFlowItemHolder {
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;

        @BindView(R.id.tv_content_title)
        TextView tvContentTitle;
        @BindView(R.id.tv_summary)
        TextView tvSummary;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with one picture, framed from its stored dimensions, and an optional expandable summary.
     */
    static class PhotoHolder extends BaseFollowFlowItemHolder {
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.lyPanelExpandableTextView)
        ExpandablePanelTextView expandablePanelTextView;

        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 话题item
     */
    static class TopicHolder extends BaseFollowFlowItemHolder {
        /**
         * 展开收缩文本
         */
        @BindView(R.id.expand_text_view)
        ExpandablePanelTextView expandablePanelTextView;
        @BindView(R.id.tv_answer_from)
        TextView tv_answer_from;
        @BindView(R.id.ll_answer_from)
        View ll_answer_from;

        //图片item
        @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8, R.id.iv_9})
        List<SimpleDraweeView> mImageViews;
        /**
         * Read by index 0 to 2 in setupTopicItem; how many rows show depends on the attachment
         * count.
         */
        @BindViews({R.id.ll_lineone_picture_container, R.id.ll_linetwo_picture_container, R.id.ll_linethree_picture_container})
        List<LinearLayout> mLinesPicturenContainer;
        @BindView(R.id.ll_picture_all_container)
        LinearLayout mLlAllPictureContainer;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * When true, the next bind of a model-user row builds a new inner adapter and scroll listener.
     * That bind then sets it to false, so later rebinds of a holder to the same item keep the
     * existing inner adapter. refresh, onUpdateItem and updateFollowModelUserStatus set it again.
     */
    private boolean mIsRefreshUser = true;
    /**
     * Shared by all model-user rows; records a click on a user in any inner list.
     */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();

    /**
     * Shared by all model-user rows, so containsKey checks whether a user was recorded as shown in
     * any such row, not only in the row being scrolled.
     */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
    /**
     * One pool for the inner RecyclerViews of every model-user row, so user views from one row can
     * be reused by another.
     */
    private RecyclerView.RecycledViewPool mViewPool = new RecyclerView.RecycledViewPool();

    /**
     * The list passed to the constructor, kept without copying. getData returns this same list,
     * and refresh, clearData and onUpdateItem change it in place, so the caller's list changes
     * too. Positions 0 to size-1 index it directly; the trailing row has no entry.
     */
    private List<FollowFlowItem> mData;

    /**
     * Public, and also set by setOnFollowFlowItemClickListener; it may be null, and every use
     * checks for that.
     */
    public OnFollowFlowItemClickListener mListener;

    public FollowFlowAdapter(Context context, List<FollowFlowItem> data) {
        super(context);
        // Keeps up to 10 recycled views of view type TYPE_CONTENT in the shared pool.
        mViewPool.setMaxRecycledViews(TYPE_CONTENT, 10);
        mData = data;
    }

    /**
     * Maps an item type code to a layout and a holder. Any code not tested below makes this method
     * return null.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder viewHolder = null;

        if(itemType == 10000) {
            View itemView = mInflater.inflate(R.layout.follow_flow_tags_item, parent, false);
            return new TagsHolder(itemView);
        }

        if(itemType == 1403) {
            View itemView = mInflater.inflate(R.layout.follow_flow_topic_item, parent, false);
            return new TopicHolder(itemView);
        }

        // 402 and 202 both inflate follow_flow_article_item into an ArticleHolder.
        if(itemType == 402) {
            View itemView = mInflater.inflate(R.layout.follow_flow_article_item, parent, false);
            return new ArticleHolder(itemView);
        }

        if(itemType == 202) {
            View itemView = mInflater.inflate(R.layout.follow_flow_article_item, parent, false);
            return new ArticleHolder(itemView);
        }

        if(itemType == 1701) {
            View itemView = mInflater.inflate(R.layout.follow_flow_modeluser_item, parent, false);
            return new ModelUserHolder(itemView);
        }

        if(itemType == 1002) {
            View itemView = mInflater.inflate(R.layout.follow_flow_photo_item, parent, false);
            return new PhotoHolder(itemView);
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder's class. The three content holders are siblings under
     * BaseFollowFlowItemHolder, so the order of these checks does not change which branch runs.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> payloads) {
        if (viewHolder instanceof NoLoginHolder) {
            return;
        }
        // mData.get throws for any position at or past mData.size(), such as the trailing row's
        // position.
        final FollowFlowItem item = mData.get(position);

        if(viewHolder instanceof TagsHolder ) {
            setupTagsItem((TagsHolder) viewHolder, item, position);
        } else if(viewHolder instanceof ArticleHolder) {
            setupArticleItem((ArticleHolder) viewHolder, item, position, payloads);
        } else if(viewHolder instanceof ModelUserHolder) {
            setupModelUserItem((ModelUserHolder) viewHolder, item, position);
        } else if(viewHolder instanceof PhotoHolder) {
            setupPhotoItem((PhotoHolder) viewHolder, item, position, payloads);
        } else if (viewHolder instanceof TopicHolder) {
            setupTopicItem((TopicHolder) viewHolder, item, position, payloads);
        }
    }

    /**
     * 给话题Item设置数据
     *
     * @param viewHolder
     * @param item
     * @param position
     * @param payloads
     */
    private void setupTopicItem(TopicHolder viewHolder, final FollowFlowItem item, final int position, List<Object> payloads) {
        // Reads the row's state from the item's FollowFlowContent. In topic rows the expand flag
        // and collapsed height below are kept on this model; setupPhotoItem keeps them on the
        // FollowFlowItem instead.
        final FollowFlowContent model = item.getFollowContent();
        // Exactly one payload means a partial repaint from resetZanStatus or changeFavStatus: only
        // the named control changes, and the rest of the row keeps its earlier binding. No
        // payloads, or several merged payloads, fall through to a full bind. A single payload of
        // any other value repaints nothing.
        if (payloads.size() == 1) {
            // Compared by identity, so the payload must be the same ItemViewPayLoadsType.Fav
            // object that changeFavStatus passes.
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                // The icon follows isLike and the text is the fav count; a liked model with 12
                // favs shows ic_follow_faved with the text 12.
                viewHolder.viewFav.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                        String.valueOf(model.getFavtimes()));
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                // Repeats the two zan calls of setInteractionPanel, so the partial bind and the
                // full bind show the same zan state.
                viewHolder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                viewHolder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }
        viewHolder.tvFromDesc.setText(model.getFromTitle());

        viewHolder.userHeaderView.setHeaderUrl(model.getUserPic(), model.getUserRole());
        viewHolder.tvUserName.setText(model.getAuthor());
        // getCreated is read as a decimal count of seconds and turned into milliseconds, so "90"
        // becomes 90000. A non-numeric value makes Long.parseLong throw NumberFormatException
        // during the bind.
        long millis = Long.parseLong(model.getCreated()) * 1000;
        // Topic rows format the age with Global.dayToNow, while photo and article rows use
        // dayToNowForFollowFlow; a space character separates it from the do-title.
        viewHolder.tvDesctip.setText(Global.dayToNow(millis) + "　" + model.getDoTitle());
        viewHolder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the author's user center by author id through IntentUtils.usercenter.
                IntentUtils.usercenter(mContext, item.getFollowContent().getAuthorid(), false);
            }
        });


        //关注按钮显示逻辑
        followContainerShowLogic(viewHolder, model.getFollowStatus(), model.isChangeFollowStatus(), position, model.getAuthorid());

        //展开收缩文本
        viewHolder.expandablePanelTextView.bindData(model.getSummary(), model.isExpand());
        // Through this listener the panel saves and reloads its expand flag and collapsed height
        // on the model, so a recycled holder bound to this model shows the state the row had
        // before.
        viewHolder.expandablePanelTextView.setListener(new ExpandablePanelTextView.OnExpandablePanelTextViewListener() {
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

        //话题标题
        viewHolder.tv_answer_from.setText(model.getTitle());
        // Opens TopicsCollectionActivity with the tag jump's data as the "id" extra; getTagJump()
        // must return non-null when the row is tapped.
        viewHolder.ll_answer_from.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, TopicsCollectionActivity.class);
                intent.putExtra("id", model.getTagJump().getData());
                mContext.startActivity(intent);
            }
        });

        //最外的整个Item
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    // position is captured at this bind, so it changes only when the row is bound
                    // again.
                    mListener.onContentItemClick(item, position);
                }
            }
        });
        //底部的分享，点赞，收藏
        setInteractionPanel(viewHolder, model, position, ItemType.TOPIC_ANSWER);

        //显示对应的图片
        if (model.getAttachments() != null && model.getAttachments().size() != 0) {
            // The attachment list and its count are read once here; the count decides which slots
            // and rows show.
            List<TopicAnserAttachMent> attachments = model.getAttachments();
            int count = attachments.size();
            viewHolder.mLlAllPictureContainer.setVisibility(View.VISIBLE);
            // Rows two and three are reset to GONE on every bind, because the holder may come from
            // a row with more pictures; the checks after the loop open them again as needed.
            viewHolder.mLinesPicturenContainer.get(0).setVisibility(View.VISIBLE);
            viewHolder.mLinesPicturenContainer.get(1).setVisibility(View.GONE);
            viewHolder.mLinesPicturenContainer.get(2).setVisibility(View.GONE);

            // Holds the full image of every attachment, including any past the ninth. Each
            // thumbnail's click listener gets this whole list together with its own index.
            List<String> images = new ArrayList<>();

            //图片的地址列表，用于查看大图
            for (TopicAnserAttachMent topicAnserAttachMent : attachments) {
                images.add(topicAnserAttachMent.getImage());
            }

            // Walks all nine slots. Slot i shows attachment i's thumbnail when i < count;
            // otherwise it is made INVISIBLE, which unlike GONE keeps the slot's space in its row.
            // With a count of 4, slots 0 to 3 load and slots 4 to 8 are hidden.
            for (int i = 0; i < viewHolder.mImageViews.size(); i++) {
                SimpleDraweeView imageView = viewHolder.mImageViews.get(i);
                if (i < count) {
                    //加载缩略图
                    imageView.setVisibility(View.VISIBLE);
                    FrescoUtil.load(mContext, attachments.get(i).getThumbnail(), imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                    // Each visible slot gets a new listener that holds its index i into images.
                    viewHolder.mImageViews.get(i).setOnClickListener(new PictureClickListenerImp(i, images));
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            // Row two shows for 4 to 6 pictures, and rows two and three both show for 7 or more.
            // With 3 or fewer pictures only row one, opened above, is visible. A count of 7 shows
            // all three rows and slots 0 to 6.
            if (count > 3 && count <= 6) {
                viewHolder.mLinesPicturenContainer.get(1).setVisibility(View.VISIBLE);
            } else if (count > 6) {
                viewHolder.mLinesPicturenContainer.get(1).setVisibility(View.VISIBLE);
                viewHolder.mLinesPicturenContainer.get(2).setVisibility(View.VISIBLE);
            }
        } else {
            // Null or empty attachments hide the whole grid; the rows and slots inside keep
            // whatever state they had.
            viewHolder.mLlAllPictureContainer.setVisibility(View.GONE);
        }
    }

    private void setupPhotoItem(PhotoHolder viewHolder, final FollowFlowItem item, final int position, List<Object> payloads) {
        final FollowFlowContent model = item.getFollowContent();
        // Same single-payload partial repaint as in setupTopicItem.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                viewHolder.viewFav.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                        String.valueOf(model.getFavtimes()));
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                viewHolder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                viewHolder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }
        viewHolder.tvFromDesc.setText(model.getFromTitle());

        viewHolder.userHeaderView.setHeaderUrl(model.getUserPic(), model.getUserRole());
        viewHolder.tvUserName.setText(model.getAuthor());
        long millis = Long.parseLong(model.getCreated()) * 1000;
        viewHolder.tvDesctip.setText(Global.dayToNowForFollowFlow(millis) +"　"+ model.getDoTitle());

        // getImgInfo() is used without a null check, so photo items must carry image info; its
        // data and picture info may be missing.
        FollowFlowImageInfo imgInfo = model.getImgInfo();
        PictureInfoData data = imgInfo.getData();
        // Used when the data or its picture info is missing, which gives a ratio of 600/400 = 1.5.
        int imageWidth = 600;
        int imageHeight = 400;
        if (data != null) {
            PictureInfo info = data.getInfo();
            if (info != null) {
                // The stored dimensions replace both defaults; 800 by 1000 gives a ratio of 0.8.
                imageWidth = info.getWidth();
                imageHeight = info.getHeight();
            }
        }
        // The float cast keeps the fraction; integer division would turn 600/400 into 1.
        viewHolder.ivPic.setAspectRatio((float) imageWidth / imageHeight);
        FrescoUtil.load(mContext, imgInfo.getNormalImage(), viewHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    mListener.onContentItemClick(item, position);
                }
            }
        });
        viewHolder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getFollowContent().getAuthorid(), false);
            }
        });

        //关注按钮显示逻辑
        followContainerShowLogic(viewHolder,model.getFollowStatus(), model.isChangeFollowStatus(), position, model.getAuthorid());

        setInteractionPanel(viewHolder, model, position, ItemType.PHOTO);

        // A null or empty summary hides the panel without binding it or its listener. Visibility
        // is only written when it differs from the wanted state.
        if (TextUtils.isEmpty(model.getSummary())) {
            if (viewHolder.expandablePanelTextView.getVisibility() == View.VISIBLE) {
                viewHolder.expandablePanelTextView.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.expandablePanelTextView.getVisibility() == View.GONE) {
                viewHolder.expandablePanelTextView.setVisibility(View.VISIBLE);
            }
            // Here the expand flag and collapsed height live on the FollowFlowItem, not on its
            // content model as in topic rows.
            viewHolder.expandablePanelTextView.bindData(model.getSummary(), item.isExpand());
            viewHolder.expandablePanelTextView.setListener(new ExpandablePanelTextView.OnExpandablePanelTextViewListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }

                @Override
                public boolean onExpandLoad() {
                    return item.isExpand();
                }

                @Override
                public void onCollapsedHeightChanged(int height) {
                    item.setCollapsedHeight(height);
                }

                @Override
                public int onCollapsedHeightLoad() {
                    return item.getCollapsedHeight();
                }
            });
        }
    }

    /**
     * Binds a row that shows a horizontal list of users. Its inner adapter is rebuilt only when
     * mIsRefreshUser is set or the holder last showed another item. A stored scroll offset on the
     * item is reapplied on every bind.
     */
    private void setupModelUserItem(final ModelUserHolder viewHolder, final FollowFlowItem item, final int position) {
        final FollowFlowContent model = item.getFollowContent();
        viewHolder.tvFromDesc.setText(model.getFromTitle());
        viewHolder.viewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    // Passes the outer row position captured at this bind.
                    mListener.onChangeModelUserClick(position);
                }
            }
        });

        // A new manager is built on every bind but only installed the first time. Later binds keep
        // the one already attached, so the casts to LinearLayoutManager below always find this
        // type.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        if (viewHolder.rvUser.getLayoutManager() == null) {
            // Lets the nested list prefetch three user views when the outer list prefetches this
            // row.
            layoutManager.setInitialPrefetchItemCount(3);
            layoutManager.setAutoMeasureEnabled(true);
            // Set once per inner list, together with the layout manager.
            viewHolder.rvUser.setRecycledViewPool(mViewPool);
            viewHolder.rvUser.setLayoutManager(layoutManager);
        }

        // Building a new adapter resets the inner list. Skipping it keeps the horizontal scroll
        // and avoids adding another scroll listener; a holder new to this item always builds one.
        if (mIsRefreshUser || viewHolder.userItem != item) {
            viewHolder.userItem = item;
            // Built on model.getMasters() as it is now. The existing inner adapter is never
            // notified here, so changes to the masters reach its rows only when a new adapter is
            // built.
            FollowFlowUserAdapter adapter = new FollowFlowUserAdapter(mContext, model.getMasters(), position);
            adapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    try {
                        // A failed cast or a JSON error goes to the catch below and is only
                        // printed, so the tap then does nothing else.
                        ModelUser user=(ModelUser)data;
                        JSONObject jsonObject = new JSONObject();
                        // The user id becomes the "data" field of a JSON string passed to
                        // PushIntentFactory with code 611, the same code the statistic records
                        // below use.
                        jsonObject.put("data",user.getUserId());

                        Intent intent = PushIntentFactory.getItent(mContext, 611, jsonObject.toString(), false);
                        // getItent may return null; then no activity starts, but the click
                        // statistic is still recorded.
                        if (intent != null)
                            mContext.startActivity(intent);

                        mSTSItemClick.beginRecordClickSTS("list_homepage_follow", user.getUserId(), 611, user.getUserName(), null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            viewHolder.rvUser.setAdapter(adapter);
            OnItemShownListener listener = new OnItemShownListener() {
                @Override
                public void onLastShownItemChange(Object data, int position) {
                    // Records every user not yet recorded, from index 0 up to position. Users
                    // before position are recorded outright; the user at position is recorded only
                    // if STSShownUtil reports it shown in the inner list. When position is at or
                    // past the user count, the loop does not run. With five users and position 2,
                    // users 0 and 1 are recorded if new, and user 2 only when it passes the
                    // visibility check.
                    int count = model.getMasters().size();
                    for(int i=0; i<=position && position<count; i++) {
                        ModelUser user = model.getMasters().get(i);
                        // containsKey skips users already recorded under 611, so scrolling back
                        // and forth records each user only once for this adapter.
                        if(!mSTSItemShown.containsKey(user.getUserId(), 611)) {
                            if(i == position) {
                                if(STSShownUtil.isShownForRecyclerView((LinearLayoutManager) viewHolder.rvUser.getLayoutManager(), position)) {
                                    mSTSItemShown.beginRecordShownSTS("list_homepage_follow", user.getUserId(), 611, user.getUserName(), null);
                                }
                            } else {
                                mSTSItemShown.beginRecordShownSTS("list_homepage_follow", user.getUserId(), 611, user.getUserName(), null);
                            }
                        }
                    }
                }
            };
            // Removing the earlier listeners first keeps one scroll listener per inner list, even
            // when a recycled holder is rebuilt for a new item.
            viewHolder.rvUser.clearOnScrollListeners();
            viewHolder.rvUser.addOnScrollListener(new ItemRecyclerviewScrollListener(item, (LinearLayoutManager) viewHolder.rvUser.getLayoutManager(), listener));
        }

        // Restores the inner scroll only when the item holds a positive offset; with an offset of
        // 0, the inner list stays wherever it already is.
        if(item.scrollOffset > 0) {
            ((LinearLayoutManager) viewHolder.rvUser.getLayoutManager()).scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }

        // Cleared after every bind, so after a reset only the first model-user row bound rebuilds
        // an adapter that already shows its item.
        mIsRefreshUser = false;
    }

    private void setupArticleItem(ArticleHolder viewHolder, final FollowFlowItem item, final int position, List<Object> payloads) {
        final FollowFlowContent model = item.getFollowContent();
        // Same single-payload partial repaint as in setupTopicItem.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                viewHolder.viewFav.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                        String.valueOf(model.getFavtimes()));
            } else if (payloads.get(0) == ItemViewPayLoadsType.Zan) {
                viewHolder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
                viewHolder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
            return;
        }
        viewHolder.tvFromDesc.setText(model.getFromTitle());

        viewHolder.userHeaderView.setHeaderUrl(model.getUserPic(), model.getUserRole());
        viewHolder.tvUserName.setText(model.getAuthor());
        long millis = Long.parseLong(model.getCreated()) * 1000;
        viewHolder.tvDesctip.setText(Global.dayToNowForFollowFlow(millis) +"　"+ model.getDoTitle());

        // Every cover gets the same fixed frame ratio, whatever the image's own size; photo rows
        // instead compute the ratio from stored dimensions.
        viewHolder.ivPic.setAspectRatio(1.2395834f);
        FrescoUtil.load(mContext, model.getCover(), viewHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        viewHolder.tvContentTitle.setText(model.getTitle());
        viewHolder.tvSummary.setText(model.getSummary());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    mListener.onContentItemClick(item, position);
                }
            }
        });
        viewHolder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getFollowContent().getAuthorid(), false);
            }
        });

        //关注按钮显示逻辑
        followContainerShowLogic(viewHolder,model.getFollowStatus(), model.isChangeFollowStatus(), position, model.getAuthorid());

        // Type 402 gets ItemType.ARTICLE and 202 gets ItemType.CASE. These are the only types
        // getContentViewHolder turns into an ArticleHolder, so one of the two branches runs.
        if (item.getItemType() == 402) {
            setInteractionPanel(viewHolder, model, position, ItemType.ARTICLE);
        } else if(item.getItemType() == 202) {
            setInteractionPanel(viewHolder, model, position, ItemType.CASE);
        }
    }

    private void setupTagsItem(TagsHolder viewHolder, final FollowFlowItem item, final int position) {
        viewHolder.tvCategory.setText(item.getHotTag().getName());
        // The revert position is used once: it is set to -1 right after, so later rebinds of this
        // row call addTags with -1.
        viewHolder.flowlayout.addTags(position, item.getHotTag().getTags(), item.getRevertPosition());
        item.setRevertPosition(-1);

        viewHolder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    mListener.onSeeMoreTags();
                }
            }
        });
    }

    /**
     * 要用到签名的item里面的关注逻辑判断
     *
     * @param viewHolder
     * @param followStatus       状态
     * @param isChangeFollowStatus 这个item是否更改关注源关注状态
     * @param position             该item在list中的位置
     * @param userId               签名所属用户ID
     */
    private void followContainerShowLogic(final BaseFollowFlowItemHolder viewHolder, final String followStatus,
                                          boolean isChangeFollowStatus, final int position, final String userId) {
        //关注采用事件通知方式
        if (TextUtils.isEmpty(followStatus)) {
            // A null or empty status hides the button; the click listener below is still set.
            viewHolder.viewFollowContainer.setVisibility(View.GONE);
        } else {
            // Any non-empty status is given to the button before its visibility is chosen.
            viewHolder.viewFollowContainer.setFollowStatus(followStatus);
            // "0" and "2" always show the button. Any other status shows it only when
            // isChangeFollowStatus is true, which updateFollowUserStatus sets for this row. A row
            // loaded with another status stays hidden until then.
            if ("0".equals(followStatus) || "2".equals(followStatus)) {
                viewHolder.viewFollowContainer.setVisibility(View.VISIBLE);
            } else {
                if (isChangeFollowStatus) {
                    viewHolder.viewFollowContainer.setVisibility(View.VISIBLE);
                    viewHolder.viewFollowContainer.setFollowStatus(followStatus);
                } else {
                    viewHolder.viewFollowContainer.setVisibility(View.GONE);
                }
            }
        }

        // The listener captures followStatus and position from this bind, so the event carries the
        // status shown at the last bind. updateFollowUserStatus rebinds the row, so the next tap
        // sends the new status.
        viewHolder.viewFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //更新关注状态
                EventBus.getDefault().post(new FollowChangeEvent(position, -1, followStatus, userId));
            }
        });
    }

    /**
     * Binds the share, comment, zan and fav controls that article, photo and topic rows share;
     * itemType tells the listener which kind of content was tapped.
     */
    private void setInteractionPanel(final BaseFollowFlowItemHolder viewHolder, final FollowFlowContent model, final int position, final ItemType itemType) {
        // No count text is passed for share.
        viewHolder.shareView.setIconAndText(R.drawable.ic_follow_share, null);
        viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    mListener.onItemShareClick(model, itemType, position);
                }
            }
        });
        // The comment count comes from getReplies.
        viewHolder.viewComment.setIconAndText(R.drawable.ic_follow_comment, String.valueOf(model.getReplies()));
        viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Commenting needs a login: without one, IntentUtils.login runs and the listener
                // is not called.
                if (YDTUserInfo.isLogin(mContext)) {
                    if(mListener != null) {
                        mListener.onItemCommentClick(model, itemType, position);
                    }
                } else {
                    IntentUtils.login(mContext);
                }
            }
        });
        viewHolder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
        viewHolder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
        viewHolder.zanview.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener runs first and sees the model before the toggle.
                if(mListener != null) {
                    mListener.onItemZanClick(model, itemType, position);
                }
                // Toggles locally without waiting for the listener's outcome. updateZanStatus
                // moves the count by one, and the view is repainted directly with no adapter
                // notify. A model with 5 zans that is not zanned becomes zanned with 6.
                model.setZan(!model.isZan());
                updateZanStatus(model, position);
                viewHolder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
        });

        // Unlike zan, a fav tap only calls the listener; the icon and count change when
        // changeFavStatus is called.
        viewHolder.viewFav.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav,
                String.valueOf(model.getFavtimes()));
        viewHolder.viewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null) {
                    mListener.onItemFavClick(model, itemType, position);
                }
            }
        });
    }

    /**
     * Header rows bind nothing.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The trailing row reports TYPE_LOADMORE while more can be loaded and TYPE_LIST_END otherwise.
        // Every other row reports its item's own type.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore)
                return TYPE_LOADMORE;
            return TYPE_LIST_END;
        }
        // Data rows report their item's own numeric type, which getContentViewHolder maps to a
        // holder.
        return mData.get(position).getItemType();
    }

    /**
     * 获取全部Item数量
     */
    @Override
    public int getItemCount() {
        // A non-empty list gets one extra trailing row; an empty one reports 0, with no trailing
        // row. 5 items give a count of 6, with position 5 as the trailing row.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FollowFlowItem> getData() {
        return mData;
    }

    /**
     * Appends data, or replaces the list when clearData is true. A null data returns at once,
     * leaving mIsLoading and mIsRefreshUser unchanged.
     */
    public void refresh(boolean clearData, List<FollowFlowItem> data) {
        if (data == null) return;
        if (clearData) {
            // lastPosition belongs to the base adapter and is reset only on a full replace.
            lastPosition = -1;
            mData.clear();
        }
        // A full replace makes the next model-user bind rebuild its inner adapter. An append sets
        // the flag to false, which also drops a rebuild still pending from onUpdateItem or
        // updateFollowModelUserStatus.
        mIsRefreshUser = clearData;
        // Taken before addAll. With n existing items this is n, the old trailing row's position
        // and the first new item's position; -1 for an empty list, whose rows are all new.
        int lastDataCount = getItemCount() - 1;
        mData.addAll(data);
        // Marks loading as finished; the field belongs to the base adapter.
        mIsLoading = false;
        if (clearData) {
            notifyDataSetChanged();
        } else {
            // Inserts the new items, plus the new trailing row if the list was empty. 5 items plus
            // 3: lastDataCount is 5 and the new count is 9, so 3 rows are inserted at 5 and the
            // trailing row moves from 5 to 8. Empty plus 3: lastDataCount is -1 and the new count
            // is 4, so 4 rows are inserted at 0. Appending an empty list inserts 0 rows.
            notifyItemRangeInserted(Math.max(lastDataCount, 0), getItemCount() - 1 - lastDataCount);
        }
    }

    /**
     * Empties the shared list, after which getItemCount is 0. Unlike refresh(true, ...), it leaves
     * lastPosition, mIsLoading and mIsRefreshUser alone.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at position and rebinds it in full, with no payload. mIsRefreshUser makes
     * the next model-user bind build a new inner adapter.
     */
    public void onUpdateItem(FollowFlowItem item, int position) {
        mIsRefreshUser = true;
        // position must be a data index; set throws for one outside mData.
        mData.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Changes one user's follow status inside a model-user row. The inner adapter is not notified,
     * so mIsRefreshUser is set and the next model-user bind builds a new adapter from the updated
     * list.
     */
    public void updateFollowModelUserStatus(int position, int userPosition, String followStatus) {
        mIsRefreshUser = true;
        FollowFlowContent model = mData.get(position).getFollowContent();
        model.getMasters().get(userPosition).setFollowStatus(followStatus);
        notifyItemChanged(position);
    }

    /**
     * Sets the row's follow status and marks it changed, so followContainerShowLogic shows the
     * button whatever the new status is. Then it rebinds the row in full.
     */
    public void updateFollowUserStatus(int position, String followStatus) {
        FollowFlowContent model = mData.get(position).getFollowContent();
        model.setFollowStatus(followStatus);
        model.setChangeFollowStatus(true);
        notifyItemChanged(position);
    }

    public void setOnFollowFlowItemClickListener(OnFollowFlowItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Moves the zan count to match isZan, which the caller has already flipped: up by one when
     * zanned, otherwise down by one but never below 0.
     */
    private void updateZanStatus(FollowFlowContent model,int position) {
        int zanNum = model.getZanNum();
        if (model.isZan()) {
            zanNum++;
        } else {
            if (zanNum > 0) {
                zanNum--;
            }
        }
        model.setZanNum(zanNum);
    }

    /**
     * Flips isZan and moves the count as updateZanStatus does, then repaints only the zan control
     * through a Zan payload. For a count above 0, two flips restore it: 5 becomes 6 after a tap
     * and 5 again after this call.
     */
    public void resetZanStatus(FollowFlowContent model,int position) {
        model.setZan(!model.isZan());
        int zanNum = model.getZanNum();
        if (model.isZan()) {
            zanNum++;
        } else {
            if (zanNum > 0) {
                zanNum--;
            }
        }
        model.setZanNum(zanNum);

        // Skips the notify when position is at or past getItemCount, for example after the list
        // was cleared; the model is still changed.
        if (position < getItemCount()) {
            notifyItemChanged(position, ItemViewPayLoadsType.Zan);
        }
    }

    /**
     * Flips isLike and moves the fav count by one, never below 0, so 3 not liked becomes 4 liked.
     * It then repaints only the fav control through a Fav payload, which each content setup method
     * handles in its single-payload branch.
     */
    public void changeFavStatus(FollowFlowContent model, int position) {
        model.setLike(!model.isLike());
        int likeTimes = model.getFavtimes();
        if (model.isLike()) {
            likeTimes++;
        } else {
            if (likeTimes > 0) {
                likeTimes--;
            }
        }
        model.setFavtimes(likeTimes);
        if (position < getItemCount()) {
            notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        }
    }
}

/*
 * Drives a RecyclerView, laid out by a StaggeredGridLayoutManager, that shows one photo's detail
 * page as a single list: a fixed header of three or four rows, then comment rows, then related
 * photos and sharings. Each row is a PhotoDetail in mData, and its getType() picks the view
 * holder. Most rows span the whole grid width, while related-photo cards flow into the columns.
 * The refresh methods rebuild mData around fixed header indices and shift mSplitePostion. A
 * positive mSplitePostion adds a load-more or end footer row, and mShowLoading adds a load-state
 * row instead. Taps go to PhotoDetailClickListener, and favourite toggles are also posted on
 * EventBus.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.PhotoDetail;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.view.MyHorizontalScrollView;
import com.melvodex.app.view.PhotoSharingLayout;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.CommentMoreItemHolder;
import com.melvodex.app.view.holder.CommentNumItemHolder;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.view.holder.PhotoItemHolder;
import com.melvodex.app.view.holder.RewardUserItem;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.PhotoDetailDescTextView;
import com.melvodex.app.widget.PhotoDetailTagLayout;
import com.melvodex.app.widget.StateView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.SpanClickListener;
import com.melvodex.app.widget.tag.YDTTagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoDetailAdapter extends BaseCopyAdapter {
    /**
     * Backing rows, one PhotoDetail per adapter position; the list is taken from the caller as is
     * and changed in place by the refresh methods, so the caller's reference sees every change.
     */
    private List<PhotoDetail> mData;
    private PhotoDetailResponse mDetailResponse;
    private PhotoDetailClickListener mListener;
    /**
     * Screen width in pixels, read once in the constructor and handed to the picture's tag view so
     * it can place tags.
     */
    private int mWidth;
    /**
     * Chooses what the load-state row shows: 1 progress, 2 empty view, 3 network error, anything
     * else the restored default.
     */
    private int mLoadState;
    private boolean mIsFromPhoto;
    /**
     * When true and mData is non-empty (and mSplitePostion is not positive), getItemCount adds one
     * trailing load-state row.
     */
    private boolean mShowLoading = false;
    /**
     * Index that refreshComment and hasCommentInsert move forward when comment rows are added
     * ahead of it; any value above zero also makes getItemCount add a footer row for load-more or
     * list end.
     */
    private int mSplitePostion;
    private LinearLayout.LayoutParams mSharingLayoutParams;
    private String mSharingId;
    private YDTTagView.OnTagClickListener mOnTagClickListener;

    public void setDetailResponse(PhotoDetailResponse detailResponse) {
        mDetailResponse = detailResponse;
    }

    /**
     * Callbacks for taps on this page; every call site checks for a null listener first, so
     * leaving it unset just drops the taps.
     */
    public interface PhotoDetailClickListener {
        void onUserCenter();

        void onFollowClick(PhotoMatch photoMatch);

        void onViewOriginClick();

        void onMoreComment();

        void onFavPhotoClick(PhotoMatch photoMatch, int postion);

        void onFeedBack(String author, String id);

        void jumpSlideActivity();

        void onRelateSharingItemClick(Sharing sharing);

        void onAdapterReload();
    }

    /**
     * View-type ids; getItemViewType returns the stored PhotoDetail type directly, so each row's
     * type must equal one of these for getContentViewHolder to build a holder.
     */
    public static final int TYPE_USERINFO = 0x00001001;
    private static final int TYPE_USERINFO_NO_ORIGINBTN = 0X00001002;
    public static final int TYPE_PICTURE = 0x00001003;
    public static final int TYPE_PHOTO_DESC = 0x00001004;
    public static final int TYPE_PHOTO_REWARD = 0x00001005;
    public static final int TYPE_PHOTO_COMMENT_NUM = 0x00001006;
    public static final int TYPE_PHOTO_COMMENT = 0x00001007;
    public static final int TYPE_PHOTO_COMMENT_MORE = 0x00001008;
    public static final int TYPE_PHOTO_COMMENT_SPEC = 0X00002007;
    public static final int TYPE_PHOTO_CATEGORY_TITLE = 0x00001009;
    public static final int TYPE_PHOTO_RELATEPHOTO = 0x00001010;
    public static final int TYPE_PHOTO_RELATE_SHARING = 0x00001011;
    public static final int TYPE_PHOTO_VIEW_ORIGIN = 0x00001012;

    public void setPhotoDetailClickListener(PhotoDetailClickListener listener) {
        mListener = listener;
    }

    private boolean mShowOriginBtn;


    public void setOnTagClickListener(YDTTagView.OnTagClickListener listener){
        this.mOnTagClickListener = listener;
    }

    /**
     * The data list is kept by reference, not copied; showOriginBtn later decides whether the
     * description can show its origin link.
     */
    public PhotoDetailAdapter(Context context, List<PhotoDetail> data, boolean showOriginBtn, String id, boolean fromPhoto) {
        super(context);
        mShowOriginBtn = showOriginBtn;
        mSharingId = id;
        mIsFromPhoto = fromPhoto;
        mData = data;
        setReportType(1000);
        // Width and the sharing layout params are derived from the context set up by
        // super(context), so they must be computed after that call.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Sharing cells are 90dp wide with height following their content, spaced by a 9dp right
        // margin.
        mSharingLayoutParams = new LinearLayout.LayoutParams(PixelUtil.dip2px(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT);
        mSharingLayoutParams.rightMargin = PixelUtil.dip2px(mContext, 9);
    }

    public void setSplitePostion(int position) {
        mSplitePostion = position;
    }

    public int getSplitePostion() {
        return mSplitePostion;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USERINFO:
                return new UserInfoHolder(mInflater.inflate(R.layout.photodetail_userinfo_layout, parent, false));
            case TYPE_PICTURE:
                return new PhotoHolder(mInflater.inflate(R.layout.photodetail_photo_layout, parent, false));
            case TYPE_PHOTO_DESC:
                return new PhotoDescHolder(mInflater.inflate(R.layout.photodetail_desc_layout, parent, false));
            case TYPE_PHOTO_REWARD:
                return new RewardUserItem(mInflater.inflate(R.layout.photodetail_reward_user_layout, parent, false));
            case TYPE_PHOTO_COMMENT_NUM:
                return new CommentNumItemHolder(mInflater.inflate(R.layout.photodetail_comment_num_in_item, parent, false));
            case TYPE_PHOTO_COMMENT:
                return new ListCommentItemHolder(mInflater.inflate(R.layout.comment_item_in_detail, parent, false));
            case TYPE_PHOTO_COMMENT_MORE:
                return new CommentMoreItemHolder(mInflater.inflate(R.layout.photo_detail_comment_more_item, parent, false));
            case TYPE_PHOTO_COMMENT_SPEC:
                return new ListCommentItemHolder(mInflater.inflate(R.layout.photodetail_comment_spe_item, parent, false));
            case TYPE_PHOTO_CATEGORY_TITLE:
                return new PhotoDetailCategoryTitleHolder(mInflater.inflate(R.layout.photodetail_relate_child_layout, parent, false));
            case TYPE_PHOTO_RELATEPHOTO:
                return new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item, parent, false));
            case TYPE_PHOTO_RELATE_SHARING:
                return new PhotoRelateSharingHolder(mInflater.inflate(R.layout.photo_relate_sharing_item, parent, false));
            case TYPE_PHOTO_VIEW_ORIGIN:
                return new ViewOriginAndTagsHolder(mInflater.inflate(R.layout.photodetail_view_origin, parent, false));
        }

        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        PhotoDetail detail = mData.get(position);
        if (holder instanceof UserInfoHolder) {
            UserInfoHolder userInfoHolder = (UserInfoHolder) holder;
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            userInfoHolder.ivHeader.setHeaderUrl(detail.getUserHeaderUrl(), detail.getUserRole());
            userInfoHolder.tvName.setText(detail.getUserName());
            userInfoHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserCenter();
                    }
                }
            });
            userInfoHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserCenter();
                    }
                }
            });

            // An empty or null follow status hides the follow button entirely; otherwise the
            // button renders that status.
            String followStatus = detail.getPhotoMatch().getFollowStatus();
            userInfoHolder.viewFollowContainer.setVisibility(TextUtils.isEmpty(followStatus) ? View.GONE : View.VISIBLE);
            userInfoHolder.viewFollowContainer.setFollowStatus(followStatus);
            userInfoHolder.viewFollowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener is handed the PhotoMatch captured at bind time, so a
                        // recycled holder that has not been rebound still reports the older match.
                        mListener.onFollowClick(detail.getPhotoMatch());
                    }
                }
            });
        } else if (holder instanceof PhotoHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            PhotoHolder photoHolder = (PhotoHolder) holder;

            PictureInfo picture = detail.getPhotoInfo();
            final PhotoMatch photoMatch = detail.getPhotoMatch();
            final FrameLayout.LayoutParams layoutParams;
            // Without picture info a 400 by 400 placeholder size is used; otherwise the photo's
            // own width and height go to LayoutParamsUtil.
            if (picture == null) {
                layoutParams = LayoutParamsUtil.createFrameLayoutParams(mContext, 400, 400);
            } else {
                layoutParams = LayoutParamsUtil.createFrameLayoutParams(mContext, picture.getWidth(), picture.getHeight());
            }

            // The image and the tag overlay get the same params, so tags are positioned over an
            // area exactly the image's size.
            photoHolder.imageView.setLayoutParams(layoutParams);
            photoHolder.tagView.setLayoutParams(layoutParams);
            // The tag view receives the computed height and the screen width so tag coordinates
            // can be scaled to the shown size.
            photoHolder.tagView.setTagViewHeight(layoutParams.height);
            photoHolder.tagView.setScreenWidth(mWidth);
            photoHolder.tagView.setOnTagClickListener(mOnTagClickListener);
            photoHolder.tagView.updateTag(photoMatch);

            FrescoUtil.load(mContext, photoMatch.getNormalImage(), photoHolder.imageView, FrescoUtil.PlaceHolderType.Normal, true);
            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.jumpSlideActivity();
                    }
                }
            });

        } else if (holder instanceof PhotoDescHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            PhotoDescHolder descHolder = (PhotoDescHolder) holder;
            descHolder.tvContent.setSpanClickListener(new SpanClickListener() {
                @Override
                public void onSpanClick(String tag) {
                    if (mListener != null) {
                        mListener.onViewOriginClick();
                    }
                }
            });
            // Defaults to true when there is no PhotoMatch, which hides the origin link in that
            // case.
            boolean isDailyHome = true;
            if (detail.getPhotoMatch() != null) {
                isDailyHome = detail.getPhotoMatch().isDailyHome();
            }
            // An empty description gets zero height so the row collapses instead of leaving a
            // blank line.
            LinearLayout.LayoutParams layoutParams =
                    TextUtils.isEmpty(detail.getDesc()) ?
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0) :
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descHolder.tvContent.setLayoutParams(layoutParams);
            // The origin link is shown only when the adapter was built with showOriginBtn and the
            // photo is not a daily-home photo; tapping it calls onViewOriginClick.
            descHolder.tvContent.setHuatiText(detail.getDesc(),
                    mShowOriginBtn && !isDailyHome);
        } else if (holder instanceof RewardUserItem) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            RewardUserItem rewardUserItem = (RewardUserItem) holder;
            // The label shows the number of reward entries, e.g. three rewards give "3", and the
            // same list fills the horizontal scroller.
            rewardUserItem.tvRewardUsers.setText("" + detail.getRewards().size());
            rewardUserItem.scrollView.notifyData(detail.getRewards());
        } else if (holder instanceof CommentNumItemHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            CommentNumItemHolder viewHolder = (CommentNumItemHolder) holder;

            viewHolder.tvCommentNum.setText(detail.getCommentTitle());
            viewHolder.setOnMoreClick(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (mListener != null) {
                                                  mListener.onMoreComment();
                                              }
                                          }
                                      }
            );
        } else if (holder instanceof ListCommentItemHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            // Binding is delegated so both comment layouts share one path.
            commentItem(position, holder);
        } else if (holder instanceof CommentMoreItemHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            CommentMoreItemHolder viewHolder = (CommentMoreItemHolder) holder;
            viewHolder.setOnMoreClick(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (mListener != null) {
                                                  mListener.onMoreComment();
                                              }
                                          }
                                      }
            );
        } else if (holder instanceof PhotoDetailCategoryTitleHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            PhotoDetailCategoryTitleHolder titleHolder = (PhotoDetailCategoryTitleHolder) holder;
            titleHolder.viewTitle.setVisibility(View.VISIBLE);
            titleHolder.tvCategoryTitle.setText(detail.getCategoryTitle());
        } else if (holder instanceof PhotoItemHolder) {
            // Related-photo cards skip setFullSpan, so they fill one grid column each; payloads
            // are passed through for partial favourite updates.
            SimilarPhotoItem(holder, position, payloads);
        } else if (holder instanceof PhotoRelateSharingHolder) {
            relateSharing((PhotoRelateSharingHolder) holder, position);
        } else if (holder instanceof ViewOriginAndTagsHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            ((ViewOriginAndTagsHolder) holder).tagLayout.addTags(detail.getPhotoMatch().getContentKeyWord());
        }
    }

    /**
     * Restores and records the horizontal scroll offset per row, keeping it on the PhotoDetail so
     * a recycled view comes back at the same spot.
     */
    private void relateSharing(PhotoRelateSharingHolder holder, int position) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        final PhotoDetail detail = mData.get(position);
        // The listener writes each new offset into this row's PhotoDetail; because the holder is
        // rebound, the latest bind's row is the one updated.
        holder.scrollView.setScrollChangeListener(new MyHorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int left) {
                detail.setScrollLeft(left);
            }
        });
        // Applied before the sharings are laid out, so the stored offset is requested on the
        // freshly bound view.
        holder.scrollView.scrollTo(detail.getScrollLeft(), 0);
        holder.photoSharingLayout.setupSharing(detail.getSharings(), position);
    }

    /**
     * Binds one related-photo card. A payload list of exactly one Fav entry refreshes only the
     * favourite icon and count; a single payload of any other value changes nothing; no payloads
     * or several payloads do a full bind.
     */
    private void SimilarPhotoItem(RecyclerView.ViewHolder holder, final int position, List<Object> payLoads) {
        final PhotoItemHolder itemHolder = (PhotoItemHolder) holder;
        final PhotoDetail detail = mData.get(position);
        final PhotoMatch photo = detail.getPhotoMatch();
        PictureInfo info = photo.getData().getInfo();
        // Partial bind path, triggered by notifyItemChanged(position, Fav) from changeFavStatus or
        // updateSharingFavStatus.
        if (payLoads.size() == 1) {
            if (payLoads.get(0) == ItemViewPayLoadsType.Fav) {
                itemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
                itemHolder.numberView.setShowNumber(true);
                itemHolder.numberView.setNumber(String.valueOf(photo.getFavtimes()));
            }
        } else {
            // Aspect ratio is width divided by height, e.g. 600 by 800 gives 0.75, so the
            // staggered cell height follows the image.
            itemHolder.imageView.setAspectRatio((float) info.getWidth() / info.getHeight());
            FrescoUtil.load(mContext, photo.getSmallImage(), itemHolder.imageView, FrescoUtil.PlaceHolderType.Normal, true,
                    UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
            // The sharing count badge shows only for a positive count, e.g. 2 shows "2" and 0
            // hides the badge.
            if (photo.getSharingNum() > 0) {
                itemHolder.tagLayout.setVisibility(View.VISIBLE);
                itemHolder.tvSharingNum.setText("" + photo.getSharingNum());
            } else {
                itemHolder.tagLayout.setVisibility(View.GONE);
            }

            itemHolder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 0));
            // The title is shown with topic spans and a limit value of 2 passed to the text view.
            itemHolder.mTvTitle.setHuatiText(photo.getTitle(), 2);

            itemHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
            itemHolder.tvName.setText(photo.getUserName());

            itemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar and name taps open the user centre directly rather than going through
                    // PhotoDetailClickListener.
                    IntentUtils.usercenter(mContext, photo.getUserId(), false);
                }
            });

            itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, photo.getUserId(), false);
                }
            });


            itemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
            itemHolder.numberView.setShowNumber(true);
            itemHolder.numberView.setNumber(String.valueOf(photo.getFavtimes()));
            itemHolder.numberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition is read at tap time, so the listener gets the card's
                        // current position even after rows above it have moved.
                        mListener.onFavPhotoClick(photo, itemHolder.getAdapterPosition());
                    }
                }
            });

            itemHolder.setOnItemClick(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (mItemClickListener2 != null) {
                                                  // Guarded by a null check, unlike the whole-item
                                                  // click below.
                                                  mItemClickListener2.onItemClick(itemHolder.imageView, photo, itemHolder.getAdapterPosition());
                                              }
                                          }
                                      }
            );

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time rather than the holder's current
                    // position.
                    mItemClickListener.onItemClick(detail, position);
                }
            });

        }
    }

    @Override
    protected void onBindLoadState(LoadStateHolder holder) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        // Only reload is handled; it forwards to onAdapterReload so the caller can fetch the page
        // again.
        holder.stateView.setListener(new StateView.OnStateClickListener() {
            @Override
            public void onReload() {
                if (mListener != null) {
                    mListener.onAdapterReload();
                }
            }

            @Override
            public void onEmptyClick() {

            }
        });
        holder.itemView.setLayoutParams(layoutParams);
        // restore clears the previous state first, so only the state picked below is shown; an
        // unmatched mLoadState leaves the restored view.
        holder.stateView.restore();
        switch (mLoadState) {
            case 1:
                holder.stateView.showProgress(true);
                break;
            case 2:
                holder.stateView.showEmptyView(true);
                break;
            case 3:
                holder.stateView.showNetworkError(true);
                break;
        }
    }


    /**
     * The comment view is bound with the base adapter's selection state (mSelPos and mSelFeedback)
     * and reports its clicks back to this adapter, which handles feedback in onFeedback.
     */
    private void commentItem(int position, RecyclerView.ViewHolder holder) {
        CommentCase comment = mData.get(position).getComment();
        ListCommentItemHolder commentHolder = (ListCommentItemHolder) holder;
        commentHolder.mCommentView.bindCaseComment(comment, position, mSelPos, mSelFeedback, false);
        commentHolder.mCommentView.setOnCommentClickListener(this);
    }

    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        // Load-more footer is a fixed 80dp high and full width; the base class binding runs after
        // the params are in place.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        super.onBindLoadMoreHolder(holder);
    }

    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        // End-of-list footer spans all columns with 16dp side margins, 9dp above and 18dp below.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        layoutParams.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9),
                PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Holder for the main picture; ButterKnife binds the image and tag overlay from the inflated
     * layout.
     */
    static class PhotoHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_picture_case_shoppinglist)
        protected SimpleDraweeView imageView;
        @BindView(R.id.tagview)
        protected YDTTagView tagView;
        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the author row: avatar, name and follow button.
     */
    static class UserInfoHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_header)
        protected UserHeaderView ivHeader;
        @BindView(R.id.tv_name)
        protected TextView tvName;
        @BindView(R.id.ll_follow_container)
        protected FollowButtonInToolbar viewFollowContainer;
        public UserInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the description text, which supports clickable spans.
     */
    static class PhotoDescHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.tv_content)
        protected PhotoDetailDescTextView tvContent;
        public PhotoDescHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a section title row above related content; bind always makes its title container
     * visible.
     */
    static class PhotoDetailCategoryTitleHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.ll_relate_title)
        protected View viewTitle;
        @BindView(R.id.tv_category)
        protected TextView tvCategoryTitle;
        public PhotoDetailCategoryTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the horizontally scrolling strip of related sharings.
     */
    static class PhotoRelateSharingHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.photosharing_layout)
        protected PhotoSharingLayout photoSharingLayout;
        @BindView(R.id.hsv)
        protected MyHorizontalScrollView scrollView;
        public PhotoRelateSharingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the keyword tag row.
     */
    static class ViewOriginAndTagsHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.photodetailtaglayout)
        protected PhotoDetailTagLayout tagLayout;
        public ViewOriginAndTagsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * [0]: 1 if a reward item exists, [1]: comment count, [2]: split position
     */
    private int[] getKinds() {
        // Index 0 of the result; the loop stops at the first TYPE_PHOTO_COMMENT row, so only the
        // rows before the first comment are scanned.
        final int photoPosition = 0;
        int[] ints = new int[3];
        ints[2] = mSplitePostion;
        for (int i = 0; i < mData.size(); i++) {
            int type = mData.get(i).getType();
            if (type == TYPE_PHOTO_REWARD) {
                ints[photoPosition] = 1;
            } else if (type == TYPE_PHOTO_COMMENT_NUM) {
                // If several count rows appear before the first comment, the last one wins.
                ints[1] = mData.get(i).getCommentNum();
            } else if (type == TYPE_PHOTO_COMMENT) {
                return ints;
            }
        }
        return ints;
    }

    /**
     * Replaces the comment block after the fixed header with commentData. The header is the first
     * four rows when a reward row exists, else three. A null list leaves everything unchanged.
     */
    public void refreshComment(List<PhotoDetail> commentData) {
        if (commentData == null) {
            return;
        }
        //comment
        int[] ints = getKinds();
        // Split mode: rows after the old comment block (related content) are kept and appended
        // after the new comments, and mSplitePostion moves by the growth.
        if (mSplitePostion > 0) {
            int position = 4;
            if (ints[0] <= 0) {
                position = 3;
            }
            List<PhotoDetail> data = new ArrayList<>();
            int addCount = 0;
            // Copies the header; this needs mData to hold at least that many rows.
            for (int i = 0; i < position; i++) {
                data.add(mData.get(i));
            }
            data.addAll(commentData);
            // index of the first item after the old comment block
            int oldEnd = position;
            // Finds where the old block ended from the old comment count. Above 3 the old block is
            // taken as five rows and the split does not move; exactly 3 means four rows and the
            // split moves by one.
            if (ints[1] > 0) {
                if (ints[1] > 3) {
                    oldEnd += 5;
                } else {
                    if (ints[1] == 3) {
                        addCount = 1;
                    } else {
                        // For 1 or 2 old comments the old block was count row plus comments.
                        // Example: reward present (position 4), old count 2, new list of 4 rows
                        // gives addCount 1 and oldEnd 4 + 2 + 1 = 7, the first row after old rows
                        // 4 to 6.
                        addCount = commentData.size() - (ints[1] + 1);
                    }
                    oldEnd += ints[1] + addCount;
                }
            } else {
                // With no old comments nothing is skipped, oldEnd stays at the header end, and the
                // split moves by the whole new block size.
                addCount = commentData.size();
            }
            mSplitePostion += addCount;
            // Keeps every row from the old block's end onward after the new comments.
            for (int i = oldEnd; i < mData.size(); i++) {
                data.add(mData.get(i));
            }
            mData.clear();
            mData.addAll(data);
            // Marks everything from index 3 down as changed, since comment rows may have shifted
            // all later positions.
            notifyItemRangeChanged(3, mData.size());
        } else {
            int position = 4;
            if (ints[0] <= 0) {
                position = 3;
            }
            List<PhotoDetail> data = new ArrayList<>();
            for (int i = 0; i < position; i++) {
                data.add(mData.get(i));
            }
            data.addAll(commentData);
            mData.clear();
            mData.addAll(data);

            // With earlier comments the rows are redrawn from index 3; without them the change is
            // reported as an insertion at the end.
            if (ints[1] > 0) {
                notifyItemRangeChanged(3, mData.size());
            } else {
                notifyItemInserted(mData.size());
            }
        }
    }


    /**
     * Drops every comment-type row (count, comment, special comment, more) and puts commentData
     * where the first of them was; other rows keep their order around it.
     */
    private void hasCommentInsert(List<PhotoDetail> commentData) {
        List<PhotoDetail> photoItem = new ArrayList<>();
        boolean selfHas = false;
        int commentCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            int type = mData.get(i).getType();
            if (type == TYPE_PHOTO_COMMENT_SPEC || type == TYPE_PHOTO_COMMENT
                    || type == TYPE_PHOTO_COMMENT_NUM || type == TYPE_PHOTO_COMMENT_MORE) {
                if (!selfHas) {
                    photoItem.addAll(commentData);
                    selfHas = true;
                }
                commentCount++;
            } else {
                photoItem.add(mData.get(i));
            }
        }
        mData.clear();
        mData.addAll(photoItem);
        // Fewer than five removed comment rows means the block grew, so the split index moves by
        // one; a full block of five keeps it in place.
        if (commentCount < 5 && mSplitePostion > 0) {
            mSplitePostion++;
        }
        // No comment rows existed, so commentData is appended at the end of the list instead.
        if (commentCount == 0) {
            mData.addAll(commentData);
            notifyItemInserted(mData.size());
        } else {
            notifyItemRangeChanged(3, getItemCount());
        }
    }

    /**
     * Answers whether a comment count row is present, which is how a comment section is detected.
     */
    public boolean hasComment() {
        for (PhotoDetail detail : mData) {
            if (detail.getType() == TYPE_PHOTO_COMMENT_NUM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies an edited photo to the fixed rows by index: row 1 (picture) only when the photo has
     * sharings, rows 2 (description) and 3 always. Needs mData to hold at least four rows.
     */
    public void refreshAfterEidt(PhotoMatch item) {
        if (item.getSharings() != null && item.getSharings().size() > 0) {
            mData.get(1).setPhotoMatch(item);
            mData.get(1).setPhotoInfo(item.getData().getInfo());
            notifyItemChanged(1);
        }
        mData.get(2).setDesc(item.getCaseContent());
        mData.get(2).setPhotoMatch(item);

        mData.get(3).setPhotoMatch(item);
        // Redraws rows 2 and 3 together.
        notifyItemRangeChanged(2, 2);
    }

    /**
     * Puts the loaded photo into the first three rows, redraws them, then appends commentData
     * without clearing the list.
     */
    public void refreshForDetail(PhotoMatch item, List<PhotoDetail> commentData) {
        mData.get(0).setPhotoMatch(item);
        mData.get(1).setPhotoMatch(item);
        mData.get(2).setPhotoMatch(item);
        notifyItemRangeChanged(0, 3);
        refresh(commentData, false);
    }


    /**
     * Refreshes row 1 only when the photo has sharings, then always updates row 3 through
     * updateDetailPhotoFavState.
     */
    public void updatePicInfo(PhotoMatch item) {
        if (item.getSharings() != null && item.getSharings().size() > 0) {
            mData.get(1).setPhotoMatch(item);
            notifyItemChanged(1);
        }
        updateDetailPhotoFavState(item);
    }

    /**
     * Returns the live list, so changes by the caller affect the adapter without any notify call.
     */
    public List<PhotoDetail> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        if (mSplitePostion > 0) {
            return mData.size() + 1;
        } else if (mShowLoading) {
            return mData.size() > 0 ? mData.size() + 1 : mData.size();
        } else {
            return mData.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (mSplitePostion > 0 && position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            }
            return TYPE_LIST_END;
        }
        if (mShowLoading && position == getItemCount() - 1) {
            return TYPE_LOAD_STATE;
        } else {
            return mData.get(position).getType();
        }
    }

    /**
     * Gives the last row's match id, used as "0" when the list is empty; the last row must carry a
     * PhotoMatch.
     */
    public String getLastId() {
        if (mData == null || mData.size() == 0) {
            return "0";
        } else {
            return mData.get(mData.size() - 1).getPhotoMatch().getMatchId();
        }
    }

    /**
     * Flips the like flag of one sharing in the fixed row 4 and redraws that row with the Fav
     * payload; position indexes the sharing list, not the adapter.
     */
    public void updateSharingFavStatus(int position) {
        PhotoDetail detail = mData.get(4);
        List<Sharing> sharings = detail.getSharings();
        if (sharings != null && sharings.size() > 0) {
            Sharing sharing = sharings.get(position);
            sharing.setLike(!sharing.isLike());
            detail.setSharings(sharings);
            notifyItemChanged(4, ItemViewPayLoadsType.Fav);
        }
    }

    /**
     * Appends commentData, first clearing the list and resetting lastPosition when loading from
     * the top; a null list does nothing and leaves loading state untouched.
     */
    public void refresh(List<PhotoDetail> commentData, boolean isFromTop) {
        if (commentData == null) {
            return;
        }
        mShowLoading = false;
        if (isFromTop) {
            lastPosition = -1;
            mData.clear();
        }
        // Taken before the new rows are added, so it is the old last index, clamped to 0 for an
        // empty list.
        int position = getItemCount() - 1;
        if (position < 0) {
            position = 0;
        }
        mData.addAll(commentData);
        // Marks the load finished so another page may be requested.
        mIsLoading = false;
        notifyDataSetChanged();
        if (isFromTop) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(position, getItemCount() - 1);
        }
    }


    /**
     * Ignored unless the load-state row is shown; otherwise stores the state and redraws the last
     * row, which onBindLoadState then fills.
     */
    public void notifyLoadState(int loadState) {
        if (!mShowLoading) {
            return;
        }
        mLoadState = loadState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Turns loading on only so getItemCount includes the state row while its removal is reported.
     * Example without split mode: 10 rows remove position 10, then position 9 is redrawn with
     * loading off.
     */
    public void notifyNoRelatePhoto() {
        mShowLoading = true;
        notifyItemRemoved(getItemCount() - 1);
        mShowLoading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void updateDetailPhotoFavState(PhotoMatch detail) {
        mData.get(3).setPhotoMatch(detail);
        notifyItemChanged(3);
    }

    /**
     * 改变当前收藏状态
     *
     * @param position       变化的position
     */
    public void changeFavStatus(PhotoMatch matchDataMatch, int position) {
        matchDataMatch.setLike(!matchDataMatch.isLike());
        int favNum;
        if (matchDataMatch.isLike()) {
            favNum = matchDataMatch.getFavtimes() + 1;
        } else {
            favNum = matchDataMatch.getFavtimes() > 0 ? matchDataMatch.getFavtimes() - 1 : matchDataMatch.getFavtimes();
        }
        matchDataMatch.setFavtimes(String.valueOf(favNum));
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        // Broadcasts the new like state and count for this match id so other screens showing the
        // same content can sync.
        PhotoContentChangeEvent dataChangeEvent = new PhotoContentChangeEvent(mContext, BaseContentChangeEvent.EventType.Like);
        dataChangeEvent.setContentId(matchDataMatch.getMatchId());
        dataChangeEvent.setContentType(1002);
        dataChangeEvent.setLike(matchDataMatch.isLike());
        dataChangeEvent.setLikeNum(favNum);
        EventBus.getDefault().post(dataChangeEvent);
    }

    /**
     * Toggles the photo's zan on the row at position with the same floor at zero; an out-of-range
     * position is ignored, and notifyData false leaves the redraw to the caller.
     */
    public void updateZanStatus(int position, boolean notifyData) {
        if (position < mData.size()) {
            PhotoDetail photoDetail = mData.get(position);
            PhotoMatch matchData = photoDetail.getPhotoMatch();
            matchData.setZan(!matchData.isZan());
            int zanNum = matchData.getZanNum();
            if (matchData.isZan()) {
                zanNum = zanNum + 1;
            } else {
                zanNum = zanNum > 0 ? zanNum - 1 : zanNum;
            }
            matchData.setZanNum(String.valueOf(zanNum));
            if (notifyData) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * The author row is row 0, so its PhotoMatch holds the follow status that the user info bind
     * reads.
     */
    public void updateFollowStatus(String followingStatus) {
        mData.get(0).getPhotoMatch().setFollowStatus(followingStatus);
        notifyItemChanged(0);
    }

    /**
     * Toggles a comment's zan. With a count of 0 only the flag flips and the count stays 0;
     * otherwise liking adds one and unliking subtracts one, e.g. 4 liked becomes 3. Rows without a
     * comment are ignored.
     */
    public void updateZanStatus(int position) {
        CommentCase comment = mData.get(position).getComment();
        if (comment == null) {
            return;
        }
        boolean state = comment.isZan();
        if (comment.getZanNum() == 0) {
            comment.setZan(!state);
            notifyItemChanged(position);
        } else {
            int num = comment.getZanNum();
            if (state) {
                num = num > 0 ? num - 1 : num;
            } else {
                num = num + 1;
            }
            comment.setZanNum(String.valueOf(num));
            comment.setZan(!state);
            notifyItemChanged(position);
        }
    }

    @Override
    public void onFeedback(int position, boolean isHead) {
        CommentCase comment = mData.get(position).getComment();
        String postId;
        String author;
        if (isHead) {
            postId = comment.getQuoteId();
            author = comment.getQuoteAuthor();
        } else {
            postId = comment.getPostId();
            author = comment.getUserName();
        }
        if (mFeedBackListener != null) {
            mFeedBackListener.onFeedBack(author, postId);
        }
    }
}

/*
 * Loads one community post with its comments and shows it as a single recycler list of typed rows.
 * It also handles the like, share, buy and picture actions raised from goods sharings inside the
 * post. The id read in onCreateView drives request(), whose success handler parses the post markup
 * with DetailParser. It then flattens the header, body, comment count, a few comments, the share
 * row and related posts into WorthinessDetailItem rows. The adapter and mCommunityDetail set there
 * are shared with the action callbacks, and onFav updates a sharing's like flag in place once the
 * server accepts the change.
 */
package com.melvodex.app.ui.worthiness;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.adapter.WorthinessDetailAdapter;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.WorthinessDetailItem;
import com.melvodex.app.entity.communitydetail.CommunityDetail;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommunityDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.parse.DetailItem;
import com.melvodex.app.parse.DetailParser;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorthinessDetailFragment extends BaseFragment implements WorthinessDetailAdapter.OnSharingClickListener {

    @Bind(R.id.recyclerview_worthiness_detail)
    RecyclerView mRecyclerView;

    private WorthinessDetailAdapter mAdapter;

    private String mId;

    private CommunityDetail mCommunityDetail;

    private String mArticleTitle = "";

    private String mCover;

    public static WorthinessDetailFragment newInstance(final String id) {
        WorthinessDetailFragment fragment = new WorthinessDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The id is read before the base view is built, so it is in place when onViewCreated calls
        // request().
        mId = getArguments().getString("id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_white_divider)));
        mAdapter = new WorthinessDetailAdapter(getActivity(), new ArrayList<>(), Glide.with(this));
        mAdapter.setOnSharingListener(this);
        mRecyclerView.setAdapter(mAdapter);
        request();
    }

    private void request() {
        AppHttpClient<CommunityDetailResponse> client = new AppHttpClient<CommunityDetailResponse>(getActivity(), this) {

            @Override
            public void onStart() {
                // The full-screen progress appears only on the first load; a reload over content
                // already shown keeps the list visible.
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showProgress(true);
                }
            }

            @Override
            public void onSuccess(final CommunityDetailResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                    return;
                }
                Pagination pagination = response.getData().getPagination();
                mCover = response.getData().getCover();
                List<CommunityDetail> posts = response.getData().getPosts();
                if (posts != null && posts.size() > 0) {
                    // The first post is the article itself, and every later post in the list is
                    // treated as a comment.
                    mCommunityDetail = posts.get(0);
                    List<DetailImage> images = mCommunityDetail.getImages();
                    // Images keyed by aid and sharings keyed by sharingId are passed to
                    // DetailParser along with the message markup. When two entries share an id,
                    // the later one overwrites the earlier in the map.
                    Map<String, DetailImage> mapImages = new HashMap<>();
                    if (images != null && images.size() > 0) {
                        for(DetailImage image : images) {
                            mapImages.put(image.getAid(), image);
                        }
                    }
                    List<DetailSharing> sharings = mCommunityDetail.getSharings();
                    Map<String, DetailSharing> mapSharings = new HashMap<>();
                    if (sharings != null && sharings.size() > 0) {
                        for(DetailSharing sharing : sharings) {
                            mapSharings.put(sharing.getSharingId(), sharing);
                        }
                    }
                    DetailParser parser = new DetailParser(mCommunityDetail.getMessageDiv(), mapImages, mapSharings);
                    parser.parse();
                    mAdapter.setCover(response.getData().getCover());
                    // Rows are built in a fixed order: header (type 9), body rows, comment count,
                    // up to four comments, a more-comments row, the share row, then related posts.
                    // For example, two paragraphs and one image, six comments and no related posts
                    // give 1 + 3 + 1 + 4 + 1 + 1 = 11 rows.
                    List<WorthinessDetailItem> items = new ArrayList<>();
                    DetailItem headerItem = new DetailItem();
                    headerItem.setCommunityDetail(mCommunityDetail);
                    WorthinessDetailItem header = new WorthinessDetailItem();
                    header.setType(9);
                    header.setDetailItem(headerItem);
                    items.add(header);
                    int tempType;
                    // Tags map to row types as follows: "img" to 1793, "sharing" to 1796, and "p"
                    // or any other tag to 1792.
                    for(DetailItem detailItem : parser.getItems()) {
                        WorthinessDetailItem item = new WorthinessDetailItem();
                        String tag = detailItem.getTag();
                        if ("p".equals(tag)) {
                            tempType = 1792;
                        } else if ("img".equals(tag)) {
                            tempType = 1793;
                        } else if ("sharing".equals(tag)) {
                            tempType = 1796;
                        } else {
                            tempType = 1792;
                        }
                        item.setType(tempType);
                        item.setDetailItem(detailItem);
                        items.add(item);
                    }
                    WorthinessDetailItem commentnumItem = new WorthinessDetailItem();
                    commentnumItem.setType(1794);
                    // The count comes from the pagination record count, not from the number of
                    // posts in this response.
                    commentnumItem.setCommentNum(pagination.getRecordCount());
                    items.add(commentnumItem);
                    // Removing the article leaves only comments in posts, so the size checks below
                    // count comments.
                    posts.remove(0);
                    // At most four comments are shown: seven comments give four rows, and three
                    // give three.
                    if (posts.size() > 4) {
                        for(int i = 0; i < 4; i++) {
                            WorthinessDetailItem commentItem = new WorthinessDetailItem();
                            commentItem.setType(1795);
                            commentItem.setCommentItem(posts.get(i));
                            items.add(commentItem);
                        }
                    } else {
                        for(CommunityDetail detail : posts) {
                            WorthinessDetailItem commentItem = new WorthinessDetailItem();
                            commentItem.setType(1795);
                            commentItem.setCommentItem(detail);
                            items.add(commentItem);
                        }
                    }
                    // The more-comments row appears whenever there is at least one comment, even
                    // when all of them are already shown.
                    if (posts.size() > 0) {
                        WorthinessDetailItem moreComment = new WorthinessDetailItem();
                        moreComment.setType(1798);
                        items.add(moreComment);
                    }
                    WorthinessDetailItem shareitem = new WorthinessDetailItem();
                    shareitem.setType(1797);
                    items.add(shareitem);
                    // The related header and its rows are added only when the related list is
                    // non-null and non-empty, and each related post gets its own row.
                    if (mCommunityDetail.getRelated() != null && mCommunityDetail.getRelated().size() > 0 ) {
                        WorthinessDetailItem moreRelatedTip = new WorthinessDetailItem();
                        moreRelatedTip.setType(1799);
                        items.add(moreRelatedTip);
                        for(DetailRelated related : mCommunityDetail.getRelated()) {
                            WorthinessDetailItem relatedItem = new WorthinessDetailItem();
                            relatedItem.setType(1800);
                            relatedItem.setRelated(related);
                            items.add(relatedItem);
                        }
                    }
                    // The new list replaces the adapter's rows. When posts is null or empty,
                    // nothing is rendered and the list stays as it was.
                    mAdapter.refresh(true, items);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // ErrorHandle is told whether content is already shown, and a pending loading row
                // is cleared and redrawn.
                ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                mStateView.restore();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("tid", mId);
        params.put("with_comment", "1");
        // The user id and token are added only for a logged-in user, while tid, with_comment and
        // addvisit are always sent.
        if(isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("addvisit", "1");
        client.get("/community/detailHtml", params, CommunityDetailResponse.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.worthiness_detail_fragment;
    }

    @Override
    public void onReload() {
        request();
    }

    @Override
    public void onFav(final DetailSharing sharing, final int position) {
        // Liking needs a login: a guest is sent to the login screen and no request is made.
        if (!isLogin()) {
            IntentUtils.login(getActivity());
        } else {
            // The status sent reflects the current state: 1 when the sharing is already liked, 0
            // when it is not.
            int status = 0;
            if(sharing.isLike()) {
                status = 1;
            }
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the user waits for the request. It is shown in
            // onStart and dismissed in onFinish.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请等待...");
            AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(getActivity(), this) {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(final BaseResponse response) {
                    if (response.isError()) {
                        ToastUtil.toast(getActivity(), response.getMessage());
                        if (response.getCode() == -1) {
                        }
                        return;
                    }
                    // Flipping the flag and redrawing that position keeps the row in step with the
                    // server without reloading the post.
                    sharing.setLike(!sharing.isLike());
                    mAdapter.updateFavStatus(sharing, position);
                }

                @Override
                public void onError(final VolleyError error) {
                    // Any request failure is reported with the no-network message, and the like
                    // state is left unchanged.
                    ToastUtil.toast(getActivity(), R.string.no_net_error);
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            };
            Map<String, String> params = new HashMap<>();
            params.put("sharingId", sharing.getSharingId());
            params.put("userId", mUserInfo.getUser_id());
            params.put("status", "" + status);
            params.put("token", mUserInfo.getToken());
            client.get("/sharing/like", params, BaseResponse.class);
        }
    }

    @Override
    public void onShare(final DetailSharing sharing, final int position) {
        // Share, buy and picture clicks hand the sharing's fields to IntentUtils or BuyUtil and
        // make no request here.
        IntentUtils.share(getActivity(), sharing.getTitle(), sharing.getImage(), sharing.getSharingId(), ShareActivity.TYPE_GOODS);
    }

    @Override
    public void onBuy(final DetailSharing sharing, final int position) {
        BuyUtil.buy(getActivity(), sharing.getKeyId(), sharing.getType(), sharing.getExtendedUrl());
    }

    @Override
    public void onPic(final DetailSharing sharing, final int position) {
        BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getExtendedUrl(), sharing.getDetailTo(), sharing.getType(), 2, sharing.getSharingId(), "");
    }


}

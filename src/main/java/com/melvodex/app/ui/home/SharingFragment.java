/*
 * Shows one sharing category as a tag grid above a paged list of shared goods, loading pages from
 * "/sharing/goods" and toggling likes through "/sharing/like". Arguments supply the category tag
 * and whether to load at once; otherwise the host calls needRequest when the tab is shown. request
 * builds the query from mSharingTag, mPagination and mIsRefresh, and SharingIndexCallback routes
 * the request's start, success, error and finish back into the onReq* methods. Likes follow the
 * same shape through onFav, FavCallback and the onFav* methods. List data, pagination, ad
 * position, tag and scroll position are saved in onSaveInstanceState and read back in
 * onViewCreated under the same keys.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SharingIndexAdapter;
import com.melvodex.app.adapter.SharingTagAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.entity.SharingSonTag;
import com.melvodex.app.entity.SharingTag;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.common.BusniessSharingClickUtil;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingIndexRepsonse;
import com.melvodex.app.sharing.SharingFilterResultActivity;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RecyclerViewHeader;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharingFragment extends BaseSharingFragment implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener, AdapterView.OnItemClickListener,
        RecyclerViewItemClickListener, SharingIndexAdapter.OnFavClickListener {

    /**
     * Built in onViewCreated only when the category has child tags; the grid click handler relies
     * on it being set.
     */
    private SharingTagAdapter mTagAdapter;
    @Bind(R.id.recycler) ObservableRecyclerView mRecyclerView;
    @Bind(R.id.header) RecyclerViewHeader mHeader;
    @Bind(R.id.content_root) View mViewRoot;
    @Bind(R.id.gridview) GridView mGridView;
    private LinearLayoutManager layoutManager;
    private SharingIndexAdapter mAdapter;
    /**
     * True when the next response should replace the list rather than append to it; onLoadMore
     * sets it false and onReload sets it back to true.
     */
    private boolean mIsRefresh = true;
    /**
     * Taken from the latest successful response; it supplies the next page number and decides
     * whether the list may load more.
     */
    private Pagination mPagination;
    private SharingTag mSharingTag;
    /**
     * Ad position from the latest response, sent along with click tracking when a list item is
     * opened.
     */
    private String mAdPosition;

    /**
     * When true, onViewCreated fires the first request itself instead of waiting for needRequest.
     */
    private boolean mLoadDataInInit;
    private AppProgressBar mProgressBar;

    /**
     * Packs the tag under "tags" and the flag under "loaddataininit"; onCreate reads them back
     * with the same keys.
     */
    public static SharingFragment newInstance(SharingTag tag, boolean loadDataInInit) {
        Bundle args = new Bundle();
        args.putSerializable("tags", tag);
        args.putBoolean("loaddataininit", loadDataInInit);
        SharingFragment fragment = new SharingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here leaves mSharingTag null, which onViewCreated does not allow when it reads
        // the child tags.
        try {
            mLoadDataInInit = getArguments().getBoolean("loaddataininit");
            mSharingTag = (SharingTag) getArguments().getSerializable("tags");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkoutShouldShowGoUpFab() {
        // Uses the position stored by the last scroll, so the button shows once the third item or
        // a later one is at the top.
        if (mShowGoUpListener != null) {
            mShowGoUpListener.onShowGoUp(mFirstVisibleItem > 2);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<RelateSharing> tempData = new ArrayList<>();
        mProgressBar = new AppProgressBar(getActivity());

        // Saved state overrides the tag from the arguments and brings back the list, pagination
        // and ad position, so a recreated fragment shows its old rows without a new request.
        if (savedInstanceState != null) {
            try {
                mFirstVisibleItem = savedInstanceState.getInt("firstitem");
                mSharingTag = (SharingTag) savedInstanceState.getSerializable("sharingtag");
                mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
                tempData = (List<RelateSharing>) savedInstanceState.getSerializable("data");
                mAdPosition = savedInstanceState.getString("adposition");
            } catch (Exception e) {
            }
        }

        // mSharingTag must be non-null here, since its child tags are read without a check.
        List<SharingSonTag> sonTags = mSharingTag.getSunTags();
        if (sonTags !=null && !sonTags.isEmpty()) {
            mGridView.setVisibility(View.VISIBLE);
            // More than ten child tags are cut to the first nine plus a "more" tile (item type 1),
            // keeping ten cells; exactly ten are shown in full with no tile. With 23 tags the grid
            // starts as tags 0 to 8 followed by the tile.
            if (sonTags.size() > 10) {
                List<SharingSonTag> tempSonTags = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    tempSonTags.add(sonTags.get(i));
                }
                SharingSonTag tag = new SharingSonTag();
                tag.setName("更多");
                tag.setItemType(1);
                tag.setResIcon(R.drawable.ic_tag_more);
                tempSonTags.add(tag);
                mTagAdapter = new SharingTagAdapter(getActivity(), tempSonTags, true);
            } else  {
                mTagAdapter = new SharingTagAdapter(getActivity(), sonTags, false);
            }

            mGridView.setAdapter(mTagAdapter);
            mGridView.setOnItemClickListener(this);
        } else {
            mGridView.setVisibility(View.GONE);
        }

        // Restored rows make the content visible right away; otherwise the adapter starts empty,
        // which is what makes needRequest fetch.
        if (tempData != null && tempData.size() != 0) {
            mAdapter = new SharingIndexAdapter(getActivity(), tempData);
            mViewRoot.setVisibility(View.VISIBLE);
        } else {
            mAdapter = new SharingIndexAdapter(getActivity(), new ArrayList<RelateSharing>());
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnFavClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_divider)));
        mRecyclerView.setAdapter(mAdapter);
        // The load-more listener calls onLoadMore as the list nears its end, and the header is
        // attached to follow the same scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mHeader.attachTo(mRecyclerView);

        mRecyclerView.setScrollViewCallbacks(this);

        if (mLoadDataInInit) {
            request();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            // Keys here must match those read in onViewCreated; the adapter data is cast to
            // Serializable so the whole list can go into the bundle.
            outState.putSerializable("data", (Serializable) mAdapter.getData());
        }
        if (mPagination != null) {
            outState.putSerializable("pagination", mPagination);
        }
        if (mAdPosition != null) {
            outState.putString("adposition", mAdPosition);
        }
        if (mSharingTag != null) {
            outState.putSerializable("sharingtag", mSharingTag);
        }
        if (mRecyclerView != null) {
            try {
                // Read straight from the layout manager so the value is current even if no scroll
                // callback has run since the last scroll.
                outState.putInt("firstitem", ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void request() {
        // Without a tag no request is sent and the list stays as it is.
        if (mSharingTag != null) {
            NoLeakHttpClient<SharingIndexRepsonse> client = new NoLeakHttpClient<>(this,
                    new SharingIndexCallback(this));
            Map<String, String> params = new ArrayMap<>();
            // The category filter is sent as a single key and value taken from the tag itself.
            params.put(mSharingTag.getKey(), mSharingTag.getValue());
            // A page number is only sent for a load-more; a refresh omits it so the server returns
            // the first page.
            if (!mIsRefresh && mPagination != null) {
                params.put("page", mPagination.getNext() + "");
                params.remove("addvisit");
            }
            if (isLogin()) {
                params.put("userId", mUserInfo.getUser_id());
                params.put("token", mUserInfo.getToken());
            }
            // The visit flag goes only on a first-page request made after a tab click, so paging
            // never counts as a new visit.
            if (mIsClickTab && !params.containsKey("page")) {
                params.put("addvisit", "1");
            } else {
                params.remove("addvisit");
            }
            client.get("/sharing/goods",
                    params,
                    SharingIndexRepsonse.class);
        }
    }

    @Override
    public void needRequest(boolean isClickTab) {
        // Fetches only while the list is empty, so returning to a tab that already holds data
        // makes no new call.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mIsClickTab = isClickTab;
            request();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_fragment;
    }

    @Override
    public void onReload() {
        // Clears the error view and fetches page one again, replacing the list.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips when there is no further page or a page is already in flight, so scrolling cannot
        // start a second request for the same page.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The short delay moves the adapter change out of the scroll callback; the last
                // item is redrawn so the loading footer shows before the request starts.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    private void onReqStart() {
        // The full-screen progress view is used only when there is nothing on screen; during
        // paging the footer shows progress instead.
        if (mAdapter.getItemCount() == 0) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(SharingIndexRepsonse response) {
        if (response != null) {
            if (response.isError()) {
                ToastUtil.toast(getActivity(), response.getMessage());
            } else {
                mViewRoot.setVisibility(View.VISIBLE);
                // Pagination is stored before the adapter is told whether more pages exist, and
                // refresh uses mIsRefresh to replace or append the rows.
                mPagination = response.getData().getPagination();
                mAdPosition = response.getData().getAdPosition();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, response.getData().getSharings());
                if (mSharingTag != null) {
                    PageViewUtil.pageView(getActivity(), mPagination, "ydt_012_e002",
                            mSharingTag.getName()+"分页浏览情况");
                }
            }
        }
    }

    /**
     * Runs after both success and error, so the loading flag is always cleared and the next
     * load-more can proceed.
     */
    private void onReqFinish() {
        mAdapter.setLoading(false);
        mStateView.restore();
    }

    private void onReqError(VolleyError e) {
        // Whether rows are already shown is passed so the handler can pick how to report the
        // error, on the state view or otherwise.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, e);
    }

    /**
     * Holds the fragment weakly so a pending request does not keep a closed fragment alive; each
     * event is dropped once the fragment is gone.
     */
    static class SharingIndexCallback implements RequestCallback<SharingIndexRepsonse> {
        private WeakReference<SharingFragment> weak;


        public SharingIndexCallback(SharingFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(SharingIndexRepsonse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null) {
                weak.get().onReqError(e);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tenth cell is the "more" tile only while the adapter reports it can expand. The
        // remaining tags from index 9 on are followed by blank cells (item type 2) and a collapse
        // tile. With 23 tags: 14 tags, 23 % 5 = 3 so 4 - 3 = 1 blank, then the tile, 16 cells.
        // With 20 tags: 11 tags, remainder 0 so 4 blanks, then the tile.
        if (position == 9 && mTagAdapter.canExpand()) { //展开
            UmengUtil.onEvent(getActivity(), "ydt_012_e002", mSharingTag.getName(), "展开");
            List<SharingSonTag> data = mSharingTag.getSunTags();
            List<SharingSonTag> temp = new ArrayList<>();
            for (int i = 9; i < data.size(); i++) {
                temp.add(data.get(i));
            }
            int remainder = data.size() % 5;
            if (remainder == 0) {
                for (int j = 0; j < 4; j++ ) {
                    SharingSonTag emptyTag = new SharingSonTag();
                    emptyTag.setItemType(2);
                    temp.add(emptyTag);
                }
            } else {
                for (int m = 0; m < 4 - remainder; m++) {
                    SharingSonTag emptyTag = new SharingSonTag();
                    emptyTag.setItemType(2);
                    temp.add(emptyTag);
                }
            }
            SharingSonTag shouqiTag = new SharingSonTag();
            shouqiTag.setName("收起");
            shouqiTag.setResIcon(R.drawable.ic_tag_shouqi);
            shouqiTag.setItemType(1);
            temp.add(shouqiTag);

            mTagAdapter.expand(temp);

        } else if (position == mTagAdapter.getCount() - 1 && mTagAdapter.expanded()) {//收起
            UmengUtil.onEvent(getActivity(), "ydt_012_e002", mSharingTag.getName(), "收起");
            List<SharingSonTag> sonTags = mSharingTag.getSunTags();
            mGridView.setVisibility(View.VISIBLE);
            if (sonTags.size() > 10) {
                List<SharingSonTag> tempSonTags = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    tempSonTags.add(sonTags.get(i));
                }
                SharingSonTag tag = new SharingSonTag();
                tag.setName("更多");
                tag.setResIcon(R.drawable.ic_tag_more);
                tag.setItemType(1);
                tempSonTags.add(tag);
                mTagAdapter.close(tempSonTags);
            }

        } else if (mTagAdapter.getItem(position).getItemType() != 2) {
            UmengUtil.onEvent(getActivity(), "ydt_012_e002",mSharingTag.getName(),
                    mTagAdapter.getItem(position).getName());

            Intent it = new Intent(getActivity(), SharingFilterResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tag", mTagAdapter.getItem(position));
            it.putExtras(bundle);
            startActivity(it);
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_012_e001", "荐货页点击分布情况",
                "商品内容（其它）");

        // Items of the goods list are RelateSharing objects; after opening one, the click is
        // reported with its ad id and the stored ad position.
        RelateSharing sharing = (RelateSharing) obj;

        BuyUtil.onSharingClick(getActivity(),
                sharing.getKeyId(),
                sharing.getUrl(),
                sharing.getDetailTo(),
                sharing.getType(),
                3,
                sharing.getSharingId(), "");
        BusniessSharingClickUtil.click(sharing.getAdId(), mAdPosition, "click");
    }

    @Override
    public void goUp() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Stores the first visible position so checkoutShouldShowGoUpFab and the saved state can
        // use it later.
        mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (mShowGoUpListener != null) {
            mShowGoUpListener.onShowGoUp(mFirstVisibleItem > 2);
        }
    }

    @Override
    public void onFav(int position, RelateSharing sharing) {
        // Ignored once the fragment is detached, since the toast, login screen and request all
        // need the activity.
        if (isAdded()) {
            if (!isLogin()) {
                ToastUtil.toast(getActivity(), R.string.please_login_firstly);
                IntentUtils.login(getActivity());
            } else {
                // Status 1 is sent when the item is already liked and 0 when it is not, so the
                // server receives the item's current state.
                int status = 0;
                if (sharing.isLike()) {
                    status = 1;
                }
                // The row position travels with the callback so a success changes the like state
                // of the row that was tapped.
                NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this,
                        new FavCallback(this, position));
                Map<String, String> params = new ArrayMap<>();
                params.put("userId", mUserInfo.getUser_id());
                params.put("token", mUserInfo.getToken());
                params.put("status",  status + "");
                params.put("sharingId", sharing.getSharingId());
                params.put("sharing_key", sharing.getKeyId());
                client.get("/sharing/like", params, BaseFavResponse.class);
            }
        }
    }

    private void onFavStart() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    private void onFavError(VolleyError error) {
        // No state view is passed and the list counts as having data, so a failed like never
        // replaces the list with an error screen.
        ErrorHandle.error(getActivity(), null, true, error);
    }

    private void onFavFinish() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        if (response != null) {
            if (response.isError()) {
                ToastUtil.toast(getActivity(), response.getMessage());
                // Code -1 also sends the user to the login screen after the message is shown.
                if (response.getCode() == -1) {
                    IntentUtils.login(getActivity());
                }
            } else {
                // A score toast shows only when the response carries a positive score; the row's
                // like state changes on any success.
                if (response.getData() != null && response.getData().getScore() > 0) {
                    ToastUtil.toastFav(getActivity(), response.getData().getScore());
                }
                mAdapter.changeFavStatus(position);
            }
        }
    }

    /**
     * Same weak-reference routing as SharingIndexCallback, plus the position of the row being
     * liked.
     */
    static class FavCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<SharingFragment> weak;
        int favPos;

        public FavCallback(SharingFragment fragment, int position) {
            weak = new WeakReference<>(fragment);
            favPos = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onFavStart();
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                weak.get().onFavSuccess(response, favPos);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFavError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onFavFinish();
            }
        }
    }
}

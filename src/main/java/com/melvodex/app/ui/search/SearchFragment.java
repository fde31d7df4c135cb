/*
 * Hosts the search screen: a container of hot-keyword and history tag rows, a suggestion list
 * shown while typing, and an embedded results fragment. Hot keys and history are read from ACache
 * at view creation, and hot keys are fetched from the server when the cache is empty. Each search
 * updates the results fragment or opens another screen, then moves the word to the end of the
 * cached history. Typing calls showDropItem, which requests suggestions and keeps only the reply
 * for the latest input. Clearing and refreshing history assume its header and tag row are the last
 * two children of mLayoutContainer.
 */
package com.melvodex.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SearchDrapAdapter;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.CompareUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.SearchDrapItem;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.DropItemResponse;
import com.melvodex.app.net.response.SearchHotKeyResponse;
import com.melvodex.app.search.SearchResultCollectionHandleListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.SearchResultsActivity;
import com.melvodex.app.widget.flowlayout.SearchTagFlowLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */
public class SearchFragment extends BaseFragment implements SearchTagFlowLayout.OnTagClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SearchResultCollectionHandleListener {
    @BindView(R.id.filter_layout_container)
    LinearLayout mLayoutContainer;                  //整个内容容器
    @BindView(R.id.sv_content)
    View mContentView;                              //热门及历史标签页面
    @BindView(R.id.lv_drop_item)
    ListView mLvDropItem;
    @BindView(R.id.search_result_container)
    FrameLayout mSearchResultContainer;             //搜索结果Fragment容器

    /**
     * Last keyword typed or chosen; also read by onSearchSingle and by the stale-reply check in
     * onRelateSuccess.
     */
    private String mSearchKey;                      //搜索关键词
    private SearchResultVpFragment mSearchResultVpFragment;
    private static final String SEARCH_HISTORY_CACHE = "search_history_v3830";
    private static final String SEARCH_HOTKEY_CACHE = "search_hotkey_v3830";

    /**
     * Replaced on each suggestion request, so it always carries the newest input.
     */
    private RelateKeywordCallback mRelateCallback;      //关键词联想请求回调

    private String mCacheSearchKey;
    /**
     * Request code for screens started from here; onActivityResult matches it to refresh the
     * history tags.
     */
    public static final int SEARCH_REQUEST = 0x190;

    /**
     * Zero width with weight 1, so each header title takes the row space left over by its sibling
     * views.
     */
    private LinearLayout.LayoutParams mHeaderLayoutParams;

    private SearchHotKeyCallback mSearchHotKeyCallback;

    /**
     * True while no history header and tag row are in the container; updateHistoryTag uses it to
     * choose between refreshing and adding rows.
     */
    private boolean mHasNoHistory = true;
    private List<SearchDrapItem> mSearchHistory;
    /**
     * While false, showDropItem returns at once, so search-key updates made while handling a click
     * do not reopen suggestions.
     */
    private boolean mToggleRelate = true;
    private SearchDrapAdapter mDrapAdapter;
    /**
     * Whether hot keys are shown; a history header built later shows the ls_search_tag view only
     * when this is true.
     */
    private boolean mHasHotKey = false;

    public SearchFragment() {

    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_fragment;
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onReload() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared by every header title built in createHeader.
        mHeaderLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeaderLayoutParams.weight = 1;


        // Hot keys go in first so the history rows added next are the last two children.
        mHasHotKey = readHotKey();

        readHistory(mHasHotKey);

        mDrapAdapter = new SearchDrapAdapter(getActivity(), new ArrayList<SearchDrapItem>());
        mLvDropItem.setAdapter(mDrapAdapter);

        mLvDropItem.setOnItemClickListener(this);
        mLvDropItem.setOnScrollListener(this);

    }

    /**
     * 读取历史记录
     */
    @SuppressWarnings("unchecked")
    private void readHistory(boolean isHadHotKey) {
        mSearchHistory = (List<SearchDrapItem>) ACache.get(getActivity()).getAsObject(SEARCH_HISTORY_CACHE);
        if (mSearchHistory != null && mSearchHistory.size() > 0) {
            mLayoutContainer.addView(createHeader(R.string.search_history, true, isHadHotKey));
            mLayoutContainer.addView(createTab(mSearchHistory, true, false));
            mHasNoHistory = false;
        }
    }

    @SuppressWarnings("unchecked")
    private boolean readHotKey() {
        List<SearchDrapItem> data = (List<SearchDrapItem>) ACache.get(getActivity()).getAsObject(SEARCH_HOTKEY_CACHE);
        if (data == null || data.size() <= 0) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHotKey();
                }
            }, 400);
            return false;
        }
        mLayoutContainer.addView(createHeader(R.string.search_hotkey, false, false));
        mLayoutContainer.addView(createTab(data, false, true));
        return true;
    }

    /**
     * Returns null when the fragment is not attached. History headers show the clear button wired
     * to onClick; isHadHotKey controls the ls_search_tag view.
     */
    private View createHeader(int resTitle, boolean isHistory, boolean isHadHotKey) {
        if (!isAdded()) {
            return null;
        }
        LinearLayout headerLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.case_tag_header, mLayoutContainer, false);

        TextView title = (TextView) headerLayout.findViewById(R.id.tv_title);
        title.setText(resTitle);
        title.setLayoutParams(mHeaderLayoutParams);
        View subTitle = headerLayout.findViewById(R.id.layout_clear_history);
        if (isHistory) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setOnClickListener(this);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        View shuffleSearch = headerLayout.findViewById(R.id.ls_search_tag);
        shuffleSearch.setVisibility(isHadHotKey ? View.VISIBLE : View.GONE);
        return headerLayout;
    }

    /**
     * Every tag row reports clicks to onTagClick.
     */
    private View createTab(List<SearchDrapItem> dataList, boolean isHistory, boolean isHotKey) {
        LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.string_tag_container_view, mLayoutContainer, false);

        SearchTagFlowLayout tag = (SearchTagFlowLayout) layout.findViewById(R.id.tag_flowlayout);
        tag.setOnTagClickListener(this);
        tag.addTags(dataList, isHistory, isHotKey);

        return layout;
    }

    /**
     * 搜索
     *
     * @param searchKey
     */
    public void doSearch(String searchKey) {
        if (!isAdded()) {
            return;
        }
        this.mSearchKey = searchKey;

        searchResult(searchKey);

        //存储搜索历史
        SearchDrapItem item = new SearchDrapItem();
        item.setLocal(1);
        item.setWord(searchKey);
        storeSearchHistory(item);
    }

    /**
     * 展示搜索结果fragment
     *
     * @param key
     */
    private void searchResult(String key) {
        mSearchResultContainer.setVisibility(View.VISIBLE);
        mDrapAdapter.refresh(null, getLocalItem(), "");
        mLvDropItem.setVisibility(View.GONE);
        if (mSearchResultVpFragment == null) {
            mSearchResultVpFragment = SearchResultVpFragment.newInstance(key);
            mSearchResultVpFragment.setResultCollectionListener(this);
        }
        if (!mSearchResultVpFragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.search_result_container, mSearchResultVpFragment).commitAllowingStateLoss();
        } else {
            mSearchResultVpFragment.upateKey(key);
        }
    }

    /**
     * 存储搜索历史
     *
     * @param item
     */
    private void storeSearchHistory(SearchDrapItem item) {
        String word = item.getWord();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (mSearchHistory == null) {
            mSearchHistory = new ArrayList<>();
        }

        // 如果是重复历史，移到末尾
        int index = -1;
        for (int i = 0, size = mSearchHistory.size(); i < size; i++) {
            SearchDrapItem itemInCollection = mSearchHistory.get(i);
            if (CompareUtil.compareTwoStr(itemInCollection.getWord(), word)) {
                index = i;
                break;
            }
        }
        if (index == -1) {   // 不存在重复的，直接添加
            mSearchHistory.add(item);
        } else {             // 存在重复的，先删除，再添加
            List<SearchDrapItem> tempList = new ArrayList<>();
            for (int i = 0; i < mSearchHistory.size(); i++) {
                if (i != index) {
                    tempList.add(mSearchHistory.get(i));
                }
            }
            tempList.add(item);
            mSearchHistory.clear();
            mSearchHistory.addAll(tempList);
        }
        //存储至cache中
        ACache.get(getActivity()).put(SEARCH_HISTORY_CACHE, (Serializable) mSearchHistory, 60 * 60 * 24 * 30);
    }

    @Override
    public void onTagClick(SearchDrapItem item, boolean isHot) {
        if (!isAdded()) {
            return;
        }
        mSearchKey = item.getWord();
        mToggleRelate = false;

        ((SearchActivity) getActivity()).updateSearchKey(item.getWord());
        if (item.getLocal() == 1) {                         // 搜索词
            searchResult(item.getWord());
            storeSearchHistory(item);
        } else if (!TextUtils.isEmpty(item.getTypeId()) && !"0".equals(item.getTypeId())) {                // 推荐词
            Intent intent = PushIntentFactory.getItent(getActivity(), Integer.parseInt(item.getTypeId()), new Gson().toJson(item), false);
            if (intent == null) {
                // When no intent can be built for the type id, an update check may run instead.
                PushIntentFactory.checkUpdate(getActivity(), Integer.parseInt(item.getTypeId()));
            } else {
                startActivityForResult(intent, SEARCH_REQUEST);
            }
            storeSearchHistory(item);
        } else {                                            // 普通搜索
            doSearch(item.getWord());
        }
        // Hot and history tag clicks are logged under different labels.
        if (isHot) {
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "搜索页按钮点击分布", "点击热门搜索标签");
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "热门标签点击情况", item.getWord());
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "搜索页按钮点击分布", "点击历史标签");
        }
        mToggleRelate = true;
        ((SearchActivity) getActivity()).hideKeybord();
    }

    /**
     * 热门关键词
     */
    private void requestHotKey() {
        if (mSearchHotKeyCallback == null) {
            mSearchHotKeyCallback = new SearchHotKeyCallback(this);
        }
        YDTHttpClient<SearchHotKeyResponse> client = new YDTHttpClient<>(this, mSearchHotKeyCallback);
        Map<String, String> param = null;
        client.get("/apiv4/search/hot", param, SearchHotKeyResponse.class);
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it reachable; replies arriving
     * after it is collected are dropped.
     */
    static class SearchHotKeyCallback implements RequestCallback<SearchHotKeyResponse> {

        private WeakReference<SearchFragment> mFragment;

        public SearchHotKeyCallback(SearchFragment fragment) {
            this.mFragment = new WeakReference<SearchFragment>(fragment);
        }

        @Override
        public void onSuccess(SearchHotKeyResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqHotKeySuccess(response);
        }

        /**
         * Failures are ignored, so the hot-key section stays absent until a later cache miss
         * refetches it.
         */
        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Ignores detached, error or empty replies. Otherwise it caches the list with a lifetime value
     * of 86,400, clears the container and rebuilds hot keys first, then history, so history stays
     * last.
     */
    private void onReqHotKeySuccess(SearchHotKeyResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null || response.isError()) {
            return;
        }
        List<SearchDrapItem> data = response.getData();
        if (data == null || data.size() == 0) {
            return;
        }
        ACache.get(getActivity()).put(SEARCH_HOTKEY_CACHE, (Serializable) data, 1 * 60 * 60 * 24);

        mHasHotKey = true;

        mLayoutContainer.removeAllViews();

        mLayoutContainer.addView(createHeader(R.string.search_hotkey, false, false));
        mLayoutContainer.addView(createTab(data, false, true));
        readHistory(true);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.layout_clear_history) {
            ACache.get(getActivity()).remove(SEARCH_HISTORY_CACHE);
            ((ViewGroup) mLayoutContainer.getChildAt(mLayoutContainer.getChildCount() - 1)).removeAllViews();
            mLayoutContainer.removeViewAt(mLayoutContainer.getChildCount() - 1);
            mLayoutContainer.removeViewAt(mLayoutContainer.getChildCount() - 1);
            mSearchHistory.clear();
            mHasNoHistory = true;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        SearchDrapItem item = mDrapAdapter.getItem(position);
        if (item.getLocal() == 1) {     //本地
            onSearchSingle(item.getLocalType());
        } else {                        //服务器
            mSearchKey = item.getWord();
            mToggleRelate = false;
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "推荐搜索", mSearchKey);
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "搜索页按钮点击分布", "推荐搜索");
            ((SearchActivity) getActivity()).updateSearchKey(mSearchKey);
            storeSearchHistory(item);
            if (!TextUtils.isEmpty(item.getTypeId()) && !"0".equals(item.getTypeId())) {
                Intent intent = PushIntentFactory.getItent(getActivity(), Integer.parseInt(item.getTypeId()), new Gson().toJson(item), false);
                if (intent == null) {
                    PushIntentFactory.checkUpdate(getActivity(), Integer.parseInt(item.getTypeId()));
                } else {
                    startActivityForResult(intent, SEARCH_REQUEST);
                }
            } else {                                            // 普通搜索
                doSearch(item.getWord());
            }
            mToggleRelate = true;

        }
        mContentView.setVisibility(View.VISIBLE);
        mDrapAdapter.refresh(null, getLocalItem(), "");
        mLvDropItem.setVisibility(View.GONE);
        ((SearchActivity) getActivity()).hideKeybord();
    }

    /**
     * Maps type 0 to 4 to an event label; any other type keeps the label set for 0. It then opens
     * SearchResultsActivity at that tab index with the current key and stores the key as history.
     */
    private void onSearchSingle(int type) {
        String desc = "搜图片";
        switch (type) {
            case 0:
                desc = "搜图片";
                break;
            case 1:
                desc = "搜全屋记";
                break;
            case 2:
                desc = "搜单品";
                break;
            case 3:
                desc = "搜文章";
                break;
            case 4:
                desc = "搜屋主";
                break;
        }

        // A logging failure must not stop the navigation below.
        try {
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "分流搜索", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        intent.putExtra("query", mSearchKey);
        intent.putExtra("index", type);
        startActivityForResult(intent, SEARCH_REQUEST);
        SearchDrapItem item = new SearchDrapItem();
        item.setLocal(1);
        item.setWord(mSearchKey);
        storeSearchHistory(item);
    }

    /**
     * Hides the keyboard once the user drags or flings the suggestion list; any exception here is
     * swallowed.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            try {
                ((SearchActivity) getActivity()).hideKeybord();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onResultViewScroll() {
        if (mLvDropItem.getVisibility() == View.VISIBLE) {
            mDrapAdapter.refresh(null, getLocalItem(), "");
            mLvDropItem.setVisibility(View.GONE);
            ((SearchActivity) getActivity()).hideKeybord();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST) {
            updateHistoryTag();
        }
    }

    /**
     * If history rows exist, it passes the whole history to the last child's flow layout after a
     * 60 delay. If none exist but history now has items, it adds header and tab after the delay.
     * The flag is set at once so a second call does not add them twice.
     */
    private void updateHistoryTag() {
        //更新历史搜索
        if (!mHasNoHistory) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((SearchTagFlowLayout) mLayoutContainer.getChildAt(mLayoutContainer.getChildCount() - 1).findViewById(R.id.tag_flowlayout)).addTags(mSearchHistory, true, false);
                }
            }, 60);
        } else if (mSearchHistory != null && mSearchHistory.size() > 0) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mLayoutContainer.addView(createHeader(R.string.search_history, true, mHasHotKey));
                        mLayoutContainer.addView(createTab(mSearchHistory, true, false));
                    } catch (Exception e) {

                    }
                }
            }, 60);
            mHasNoHistory = false;
        }
    }

    /**
     * isshow true swaps the tag page for the suggestion list; false swaps back. If results were
     * visible, it refreshes history and hides them. Suggestions are requested for any non-empty
     * keyword either way.
     */
    public void showDropItem(boolean isshow, String keywords) {
        if (!mToggleRelate) {
            return;
        }
        if (mContentView == null || mLvDropItem == null) {
            return;
        }
        mSearchKey = keywords;
        mCacheSearchKey = keywords;
        mContentView.setVisibility(isshow ? View.GONE : View.VISIBLE);
        mLvDropItem.setVisibility(isshow ? View.VISIBLE : View.GONE);
        if (!isshow) {
            // canback is false while results are visible, so history is refreshed only when
            // leaving results.
            if (!canback()) {
                updateHistoryTag();
            }
            //隐藏搜索结果页
            if (mSearchResultVpFragment != null) {
                mSearchResultContainer.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(keywords)) {
            getRelateKeyword(keywords);
        }
    }

    /**
     * True when no results are showing.
     */
    public boolean canback() {
        return mSearchResultContainer.getVisibility() == View.GONE;
    }

    /**
     * Returns false when it used the back press to close the suggestion list, and true when the
     * caller should handle back itself.
     */
    public boolean checkBackFirst() {
        if (mLvDropItem.getVisibility() == View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
            mDrapAdapter.refresh(null, getLocalItem(), "");
            mLvDropItem.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * The input is URL-encoded as UTF-8 before being sent as the input parameter; any exception is
     * only printed.
     */
    private void getRelateKeyword(String input) {
        // Each request gets its own callback, keyed to the input it was sent for.
        mRelateCallback = new RelateKeywordCallback(this, input);

        try {
            YDTHttpClient<DropItemResponse> client = new YDTHttpClient<>(this, mRelateCallback);
            Map<String, String> params = new ArrayMap<>();
            params.put("input", URLEncoder.encode(input, "UTF-8"));
            client.get("/apiv4/search/suggest", params, DropItemResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Remembers the input its request was sent for, so onRelateSuccess can tell a reply for older
     * input.
     */
    private static class RelateKeywordCallback implements RequestCallback<DropItemResponse> {
        private WeakReference<SearchFragment> weak;
        private String key;

        RelateKeywordCallback(SearchFragment fragment, String key) {
            weak = new WeakReference<SearchFragment>(fragment);
            this.key = key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(DropItemResponse reponse) {
            if (weak.get() != null) {
                weak.get().onRelateSuccess(reponse, key);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onRelateError(error);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * On failure the list is refreshed with no server items.
     */
    public void onRelateError(VolleyError error) {
        mDrapAdapter.refresh(null, getLocalItem(), mSearchKey);
    }

    /**
     * Server items are shown only if the reply's key still matches mSearchKey. For example, if
     * "so" is sent, the user types "sof", and the "so" reply arrives later, the keys differ and
     * the list refreshes empty.
     */
    public void onRelateSuccess(DropItemResponse response, String key) {
        if (response == null || response.isError()) {
            return;
        }
        if (CompareUtil.compareTwoStr(mSearchKey, key)) {
            mDrapAdapter.refresh(response.getData(), getLocalItem(), mSearchKey);
        } else {
            mDrapAdapter.refresh(null, getLocalItem(), mSearchKey);
        }
    }

    /**
     * Always null, so every refresh passes no local items.
     */
    private List<SearchDrapItem> getLocalItem() {
        return null;
    }
}

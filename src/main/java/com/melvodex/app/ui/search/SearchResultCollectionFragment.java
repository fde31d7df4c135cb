/*
 * Runs a combined search for one key and shows the results as a sectioned list. request sends the
 * key to /apiv4/search/all, and CollectionCallback hands the reply to onSearchSuccess. That method
 * walks the server's comma-separated sort order and lets one builder per section name append
 * header, content and footer rows before giving the list to the adapter. Row clicks open detail
 * screens; header and footer clicks open a list screen or post a SearchViewMoreEvent.
 * SearchFollowEvent posts received while resumed drive follow and unfollow requests, and scrolling
 * and clicks feed per-key statistics helpers.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SearchResultCollectionAdapter;
import com.melvodex.app.collection.ui.activity.YDTCollectionListActivity;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.event.SearchFollowEvent;
import com.melvodex.app.common.event.SearchViewMoreEvent;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.SearchMTest;
import com.melvodex.app.entity.SearchResultCollection;
import com.melvodex.app.entity.SearchShop;
import com.melvodex.app.entity.SearchTopic;
import com.melvodex.app.entity.SearchYDTCollection;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.SearchCollectionResponse;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.net.response.data.SearchCollectionData;
import com.melvodex.app.search.SearchResultCollectionHandleListener;
import com.melvodex.app.topics.ui.TopicsListActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.ISearch;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchResultCollectionFragment extends BaseFragment implements RecyclerViewItemClickListener, ISearch, WarningDialog.OnExitClickListener {

    /**
     * Current search key. It is read from the arguments in onCreate and replaced by setKey, search
     * and updateKey. It is also the key of both statistics maps, so changing it moves recording to
     * another pair of helpers.
     */
    private String mKey;
    /**
     * Created in onViewCreated. request, clearResult, the click paths and the shown-statistics
     * walk all read it, so none of them may run before the view exists.
     */
    private SearchResultCollectionAdapter mAdapter;
    @BindView(R.id.recyclerview_search_collection)
    RecyclerView mRecyclerView;
    /**
     * Follow event waiting for the unfollow confirm dialog. onUserFollowChange stores it, and
     * onExit consumes it and sets it back to null.
     */
    private SearchFollowEvent mGlobalEvent;
    /**
     * Optional; when set, it is told each time the user starts dragging the result list.
     */
    private SearchResultCollectionHandleListener mListener;

    /**
     * Only lasts if called after onCreate, because onCreate overwrites mKey from the arguments
     * bundle.
     */
    public void setKey(String key) {
        this.mKey = key;
    }

    /**
     * Stores the key under "key" in the arguments, which is where onCreate reads it back.
     */
    public static SearchResultCollectionFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        SearchResultCollectionFragment fragment = new SearchResultCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments() is used without a null check, so the fragment has to be created with an
     * arguments bundle, as newInstance does.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getArguments().getString("key");
    }


    /**
     * Inflation is left entirely to BaseFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used by the follow request callbacks; onChangeModelUserStart and onChangeModelUserFinish
        // assume it was created here.
        mProgressBar = new AppProgressBar(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(layoutManager);

        // View type TYPE_COLLECTION_MASTER is the single row holding the user list, so the pool keeps at most two
        // spare views of it.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(SearchResultCollectionAdapter.TYPE_COLLECTION_MASTER, 2);
        // The adapter starts empty and is set before request() runs below, because request clears
        // the list through clearResult, which calls mAdapter.refresh.
        mAdapter = new SearchResultCollectionAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Notifies the listener only on the change into SCROLL_STATE_DRAGGING. Flings and settling
        // do not notify it, and the listener is checked for null at that moment.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mListener != null) {
                        mListener.onResultViewScroll();
                    }
                }
            }
        });
        // Sets the drawable and text used whenever showEmptyView is called, both for an error
        // reply and for an all-empty result.
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
        // Keeps up to three off-screen rows bound so they can return without rebinding.
        mRecyclerView.setItemViewCacheSize(3);
        // The first search starts as soon as the view is ready, using the key from the arguments.
        request();

        // Added after the adapter is set, since the shown-statistics callback reads
        // mAdapter.getData() on every scroll.
        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReload() {
        // Retries with whatever mKey currently holds.
        request();
    }

    /**
     * One click-statistics helper per search key, created lazily in request. Clicks made under
     * different keys are kept apart.
     */
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();
    /**
     * One shown-statistics helper per search key. The helper's containsKey lookups stop some row
     * types from being reported twice under the same key.
     */
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    public void request() {
        // Helpers are created once per key and reused when the same key is searched again, so
        // earlier records for that key stay in place.
        if (!mSTSListClick.containsKey(mKey)) {
            mSTSListClick.put(mKey, new STSEventItemClickHelper());
        }

        if (!mSTSListShown.containsKey(mKey)) {
            mSTSListShown.put(mKey, new STSEventItemShownHelper());
        }

        try {
            // Scrolls to the top and empties the adapter, so results from a previous key are never
            // visible while the new request runs.
            clearResult();
            mRecyclerView.setVisibility(View.GONE);
            // Clears any earlier empty or error view before the request; the callback's onStart
            // then shows progress.
            mStateView.restore();

            // The callback holds the fragment only weakly, so a pending request does not keep a
            // closed fragment alive.
            YDTHttpClient httpClient = new YDTHttpClient(this, new CollectionCallback(this));
            Map<String, String> map = new ArrayMap<>();
            // The key is percent-encoded as UTF-8 before it goes into the query map. If mKey is
            // null, encode throws and the catch below ends the call, with the list already cleared
            // and no request sent.
            map.put("q", URLEncoder.encode(mKey, "UTF-8"));
            // Asks the server to mark matched text in the results.
            map.put("highlight", "1");
            httpClient.get("/apiv4/search/all", map, SearchCollectionResponse.class);
        } catch (Exception e) {
        }
    }

    /**
     * Static, and reaches the fragment only through a weak reference. Each callback forwards to
     * the fragment only while that reference still resolves, and does nothing otherwise.
     */
    private static class CollectionCallback implements RequestCallback<SearchCollectionResponse> {

        WeakReference<SearchResultCollectionFragment> fragmentRef;

        public CollectionCallback(SearchResultCollectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onSearchStart();
            }
        }

        @Override
        public void onSuccess(SearchCollectionResponse response) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onSearchSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onSearchError(e);
            }
        }

        /**
         * String responses are not used by this request, so this stays empty.
         */
        @Override
        public void onStringReqSuccess(String data) {
        }

        @Override
        public void onFinish() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onSearchFinish();
            }
        }
    }

    /**
     * Builds the whole row list from one reply, refreshes the adapter once, then decides whether
     * the empty view is needed.
     */
    private void onSearchSuccess(SearchCollectionResponse response) {
        // The reply can arrive after the fragment is detached; getString and getActivity in the
        // builders need it attached.
        if (!isAdded()) return;

        if (response == null) return;

        // An error reply shows the server's message and the empty view, and leaves the list hidden
        // as request left it.
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            mStateView.showEmptyView(true);
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "搜索页按钮点击分布", "成功搜索");

            // Sort order comes from the server as names joined by commas. A null value is turned
            // into an empty string so split does not throw.
            String sort = response.getData().getSort();
            if (sort == null) sort = "";
            String[] sortList = sort.split(",");
            // One slot per sort name, in the same order. A builder sets its slot to 1 when its
            // section has no data; a name that matches no case below keeps its slot at 0.
            int[] emptyFlag = new int[sortList.length];
            for (int i = 0; i < emptyFlag.length; i++) {
                emptyFlag[i] = 0;
            }

            mRecyclerView.setVisibility(View.VISIBLE);

            List<SearchResultCollection> searchResultCollections = new ArrayList<>();

            SearchCollectionData data = response.getData();

            for (int i = 0; i < sortList.length; i++) {
                // Sections are appended in the order the server lists them. For example,
                // "users,cases" puts the user block above the case block.
                switch (sortList[i]) {
                    case "cases":
                        buildCaseData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "guides":
                        buildWorthinessData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "mtests":
                        buildMTestData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "pics":
                        buildPhotoData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "questions":
                        buildQuestionData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "shops":
                        buildShopData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "topics":
                        buildYDTCollectionData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "users":
                        buildUserData(data, searchResultCollections, emptyFlag, i);
                        break;
                    case "sharings":
                        buildSharingData(data, searchResultCollections, emptyFlag, i);
                    default:
                        break;
                }
            }

            // The adapter gets the full list at once, including when every section was empty and
            // the list has no rows.
            mAdapter.refresh(searchResultCollections);

            // The result counts as empty only when every slot is 1. For example, sort
            // "cases,users" with cases present and no users gives [0,1], so the list is shown;
            // with neither present it gives [1,1], and the empty view appears.
            boolean isEmpty = true;
            for (int i : emptyFlag) {
                if (i == 0) {
                    isEmpty = false;
                    break;
                }
            }

            if (isEmpty) {
                mStateView.showEmptyView(true);
            }
        }
    }

    /**
     * Every builder follows the same pattern: a TYPE_COLLECTION_HEADER row, then the item rows, then a
     * TYPE_COLLECTION_MORE
     * footer row. Header and footer store the section's item type as parentType, and
     * onItemHeaderClick uses it to pick the target. An absent or empty list adds no rows and marks
     * the slot as 1.
     */
    private void buildShopData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        // Each shop becomes its own row of type TYPE_COLLECTION_SHOP between the header and the
        // footer.
        if (data.getShops() != null && data.getShops().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_shop));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP);
            searchResultCollections.add(header);
            for (SearchShop shop : data.getShops()) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP);
                collection.setShop(shop);
                searchResultCollections.add(collection);
            }
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_shop));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * The header and footer also carry the first mtest, because a header or footer click for this
     * section (parent type TYPE_COLLECTION_MTEST) reads its list URL from entity.getMtest(). Dropping either
     * setMtest call would break that click.
     */
    private void buildMTestData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        // Each mtest gets its own row. The first mtest is also put on the header and footer.
        if (data.getMtests() != null && data.getMtests().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_ydt_mtest));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST);
            header.setMtest(data.getMtests().get(0));
            searchResultCollections.add(header);
            for (SearchMTest mtest : data.getMtests()) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST);
                collection.setMtest(mtest);
                searchResultCollections.add(collection);
            }
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_ydt_mtest));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST);
            footer.setMtest(data.getMtests().get(0));
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * Maps the server's "topics" list to TYPE_COLLECTION_YDT_COLLECTION rows. A click on its
     * header or footer opens YDTCollectionListActivity.
     */
    private void buildYDTCollectionData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getTopics() != null && data.getTopics().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_ydt_collection));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION);
            searchResultCollections.add(header);
            for (SearchYDTCollection collect : data.getTopics()) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION);
                collection.setCollection(collect);
                searchResultCollections.add(collection);
            }

            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_ydt_collection));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * Maps the server's "questions" list to TYPE_COLLECTION_TOPIC_QUESTION rows. A click on its
     * header or footer opens TopicsListActivity.
     */
    private void buildQuestionData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getQuestions() != null && data.getQuestions().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_topic_question));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION);
            searchResultCollections.add(header);
            for (SearchTopic s : data.getQuestions()) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION);
                collection.setTopic(s);
                searchResultCollections.add(collection);
            }
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_topic_question));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * Unlike the per-item builders, this adds a single content row that holds the whole sharings
     * list. The section therefore always has three rows when it is present.
     */
    private void buildSharingData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getSharings() != null && data.getSharings().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_sharing));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHARINGS);
            searchResultCollections.add(header);
            SearchResultCollection collection = new SearchResultCollection();
            collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHARINGS);
            collection.setSharings(data.getSharings());
            searchResultCollections.add(collection);
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_sharing));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_SHARINGS);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * One TYPE_COLLECTION_WORTHINESS row per guide, in server order.
     */
    private void buildWorthinessData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getGuides() != null && data.getGuides().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_worthiness));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS);
            searchResultCollections.add(header);
            for (int i = 0; i < data.getGuides().size(); i++) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS);
                collection.setWorthiness(data.getGuides().get(i));
                searchResultCollections.add(collection);
            }
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_worthiness));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * One TYPE_COLLECTION_CASE row per case, in server order.
     */
    private void buildCaseData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getCases() != null && data.getCases().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_case));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_CASE);
            searchResultCollections.add(header);
            for (int i = 0; i < data.getCases().size(); i++) {
                SearchResultCollection collection = new SearchResultCollection();
                collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_CASE);
                collection.setCaseEntity(data.getCases().get(i));
                searchResultCollections.add(collection);
            }
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_case));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_CASE);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * All users go into a single TYPE_COLLECTION_MASTER row. Follow events refer to a user by
     * listItemPosition and itemPosition, as passed to updateUserFollowStatus.
     */
    private void buildUserData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_master));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_MASTER);
            searchResultCollections.add(header);
            SearchResultCollection collection = new SearchResultCollection();
            collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_MASTER);
            collection.setUsers(data.getUsers());
            searchResultCollections.add(collection);
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_master));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_MASTER);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * All pictures go into a single TYPE_COLLECTION_PHOTOS row, so the section is header, one
     * content row and footer.
     */
    private void buildPhotoData(SearchCollectionData data, List<SearchResultCollection> searchResultCollections, int[] emptyFlag, int position) {
        if (data.getPics() != null && data.getPics().size() > 0) {
            SearchResultCollection header = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER, getString(R.string.collection_photo));
            header.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_PHOTOS);
            searchResultCollections.add(header);
            SearchResultCollection collection = new SearchResultCollection();
            collection.setType(SearchResultCollectionAdapter.TYPE_COLLECTION_PHOTOS);
            collection.setPhotose(data.getPics());
            searchResultCollections.add(collection);
            SearchResultCollection footer = new SearchResultCollection(SearchResultCollectionAdapter.TYPE_COLLECTION_MORE, getString(R.string.collection_photo));
            footer.setParentType(SearchResultCollectionAdapter.TYPE_COLLECTION_PHOTOS);
            searchResultCollections.add(footer);
        } else {
            emptyFlag[position] = 1;
        }
    }

    /**
     * 搜索开始
     */
    private void onSearchStart() {
        // Runs from the request callback's onStart, after request has hidden the list and restored
        // the state view.
        mStateView.showProgress(true);
    }

    /**
     * Runs from onFinish and resets the state view, removing the progress shown by onSearchStart.
     */
    private void onSearchFinish() {
        mStateView.restore();
    }

    /**
     * Network failures go to ErrorHandle together with the state view.
     */
    private void onSearchError(VolleyError e) {
        ErrorHandle.error(getActivity(), mStateView, false, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutResId() {
        // Layout that holds the RecyclerView bound to mRecyclerView.
        return R.layout.search_result_collection_fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(Object obj, int position) {
        // Header and footer rows (TYPE_COLLECTION_HEADER and TYPE_COLLECTION_MORE) are handled by their section's parent type. Every
        // click then goes on to click statistics, but only item types listed in
        // onItemSTSClickEvent record anything.
        SearchResultCollection entity = (SearchResultCollection) obj;

        // Rows of type TYPE_COLLECTION_MASTER, PHOTOS, SHARINGS, TOPIC_QUESTION, YDT_COLLECTION
        // and MTEST have no case here, so clicking them only goes on to the statistics call.
        switch (entity.getType()) {
            case SearchResultCollectionAdapter.TYPE_COLLECTION_CASE:
                CaseEntity caseEntity = entity.getCaseEntity();
                IntentUtils.casedetail(getActivity(), caseEntity.getType(), caseEntity.getGroupId(), caseEntity.getHeaderImage(), caseEntity.getUserPic(), caseEntity.getUserRole());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS:
                Worthiness worthiness = entity.getWorthiness();
                IntentUtils.worthinessDetail(getActivity(), worthiness.getTid(), worthiness.getHeaderImage(), worthiness.getUserPic(), worthiness.getUserRole());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_HEADER:
            case SearchResultCollectionAdapter.TYPE_COLLECTION_MORE:
                onItemHeaderClick(entity.getParentType(), entity);
                break;
            // A shop row opens whatever screen PushIntentFactory builds from the shop's type id
            // and a JSON body holding its data.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP:
                SearchShop shop = entity.getShop();
                // Wraps the data as {"data": ...} before handing it over as a string.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", shop.getData());
                    // The type id is a string. A non-numeric value throws NumberFormatException,
                    // which the catch below prints, so the click opens nothing.
                    Intent it = PushIntentFactory.getItent(getContext(), Integer.parseInt(shop.getTypeId()), jsonObject.toString(), false);
                    // A null intent means no screen matched the type id, and nothing starts.
                    if (it != null) startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Runs after navigation for every row type, header and footer included.
        onItemSTSClickEvent(entity);
    }

    /**
     * Maps a section to a "view more" target. Sections TYPE_COLLECTION_MASTER, CASE, PHOTOS,
     * WORTHINESS, SHARINGS and SHOP post SearchViewMoreEvent with tab type 4, 2, 1, 3, 5 and 6.
     * Sections TYPE_COLLECTION_TOPIC_QUESTION, YDT_COLLECTION and MTEST open their
     * own screens instead, so their type value of 0 is never posted.
     */
    private void onItemHeaderClick(int parentType, SearchResultCollection entity) {
        // The label defaults to the photo label, and type defaults to 0. A parent type that
        // matches no case keeps both defaults and posts SearchViewMoreEvent(0).
        String event = "搜图片";
        int type = 0;
        switch (parentType) {
            case SearchResultCollectionAdapter.TYPE_COLLECTION_MASTER:
                type = 4;
                event = "搜用户";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_CASE:
                type = 2;
                event = "搜全屋记";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_PHOTOS:
                type = 1;
                event = "搜图片";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS:
                type = 3;
                event = "搜达人说";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_SHARINGS:
                type = 5;
                event = "搜荐货";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION:
                event = "搜话题讨论";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION:
                event = "搜图片征集";
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP:
                event = "搜店铺";
                type = 6;
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST:
                event = "搜众测";
                break;
            default:
                break;
        }
        // An analytics failure is printed and does not stop the navigation below.
        try {
            UmengUtil.onEvent(getActivity(), "ydt_003_e001", "搜索页分流按钮点击分布", event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fixed order of these checks decides which sections open a screen directly; every
        // other parent type falls through to the event post.
        if (parentType == SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION) {
            startActivity(new Intent(getContext(), TopicsListActivity.class));
        } else if (parentType == SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION) {
            startActivity(new Intent(getContext(), YDTCollectionListActivity.class));
        } else if (parentType == SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST) {
            // Reads the list URL from the header or footer row, which works because buildMTestData
            // placed the first mtest on both rows.
            IntentUtils.link(getContext(), entity.getMtest().getListUrl());
        } else {
            // Whatever listens for SearchViewMoreEvent picks the tab from type. For example, a
            // click on the footer of the shop section posts 6.
            EventBus.getDefault().post(new SearchViewMoreEvent(type));
        }

    }

    /**
     * Scrolls first, then swaps in an empty list.
     */
    public void clearResult() {
        mRecyclerView.scrollToPosition(0);
        mAdapter.refresh(new ArrayList<>());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void search(String key) {
        // Does nothing while results are showing, so calling search again with a new key has no
        // effect until updateKey has emptied the adapter. The expected order is updateKey, then
        // search.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return;
        }
        // The new key is stored before request reads it for both the statistics maps and the
        // query.
        mKey = key;
        request();
    }

    /**
     * Always reports 0, whatever the list holds.
     */
    @Override
    public int getResultCount() {
        return 0;
    }

    /**
     * Stores the new key and empties the list without starting a request, which makes the next
     * search call go through.
     */
    @Override
    public void updateKey(String key) {
        try {
            mKey = key;
            mStateView.restore();
            mAdapter.refresh(new ArrayList<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogCancle() {
        //do nothing
    }

    /**
     * Runs when the unfollow dialog is confirmed. It returns early if no event is pending, so a
     * second confirm does nothing.
     */
    @Override
    public void onExit() {
        if (mGlobalEvent == null) {
            return;
        }

        // Action "0" is sent for the confirmed unfollow. The positions from the original event
        // tell the adapter which user to update.
        requestFollow(mGlobalEvent.getUserId(), "0", mGlobalEvent.getListItemPosition(), mGlobalEvent.getItemPosition());
        // Cleared after the request is sent, so the same event cannot be used twice.
        mGlobalEvent = null;
    }

    /**
     * Optional. The scroll listener checks it for null before each use.
     */
    public void setSearchResultCollectionHandleListener(SearchResultCollectionHandleListener listener) {
        this.mListener = listener;
    }

    /**
     * Follow events are received only between onResume and onPause. Events posted while the
     * fragment is paused are not handled here.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    /**
     * Paired with the register in onResume, so every register is followed by exactly one
     * unregister.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it shows toasts and dialogs and touches the adapter through
     * the follow request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollowChange(SearchFollowEvent event) {
        // Without a login, the user is sent to the login screen and no follow request is made.
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
            return;
        }

        String status = event.getStatus();
        // Status "1" or "3" is the same pair that onUpdateFollowUserSuccess treats as following.
        // Those users need a confirm dialog before unfollowing; any other status follows at once
        // with action "1".
        if ("1".equals(status) || "3".equals(status)) {
            // Stored so that onExit, called from the dialog, can send the unfollow for this event.
            // A new event that arrives before confirmation replaces it.
            mGlobalEvent = event;
            WarningDialog dialog = new WarningDialog(getActivity(), getString(R.string.are_you_sure_no_following_this_guy), getString(R.string.cancle), getString(R.string.menu_hint_ok));
            dialog.setOnExitClickListener(this);
            dialog.show();
            // The isRightClass checks are tried in order, and the tracked flag stops after the
            // first match, so at most one VdsAgent show call is made for this dialog.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } else {
            requestFollow(event.getUserId(), "1", event.getListItemPosition(), event.getItemPosition());
        }

    }

    /**
     * Sends user_id and action as a POST. The two positions travel with the callback rather than
     * with the request, so the matching row can be updated when the reply arrives.
     */
    private void requestFollow(String userId, String action, int listItemPosition, int itemPosition) {
        YDTHttpClient httpClient = new YDTHttpClient(this, new UpdataFollowUserCallback(this, listItemPosition, itemPosition));
        Map<String, String> map = new ArrayMap<>();
        map.put("user_id", userId);
        map.put("action", action);
        httpClient.post("/apiv4/user/follow", map, UpdateFollowStateResponse.class);
    }

    /**
     * Like CollectionCallback, it reaches the fragment only through a weak reference and skips
     * every callback once that reference no longer resolves.
     */
    static class UpdataFollowUserCallback implements RequestCallback<UpdateFollowStateResponse> {
        WeakReference<SearchResultCollectionFragment> fragmentRef;
        /**
         * Positions are fixed when the request is made and passed unchanged to
         * onUpdateFollowUserSuccess.
         */
        int listItemPosition;
        int itemPosition;
        public UpdataFollowUserCallback(SearchResultCollectionFragment fragment, int listItemPosition, int itemPosition) {
            fragmentRef = new WeakReference<>(fragment);
            this.listItemPosition = listItemPosition;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onStart() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onChangeModelUserStart();
            }
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse updateFollowStateResponse) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onUpdateFollowUserSuccess(updateFollowStateResponse, listItemPosition, itemPosition);
            }
        }

        @Override
        public void onError(VolleyError volleyError) {
            if (fragmentRef.get() != null) {
                ErrorHandle.errorToast(fragmentRef.get().getContext(), volleyError);
            }
        }

        @Override
        public void onStringReqSuccess(String data) {

        }

        @Override
        public void onFinish() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onChangeModelUserFinish();
            }
        }
    }

    /**
     * An error reply shows the server's message, and code -1 also opens the login screen. A
     * success updates the adapter row and tells other listeners that the follow count changed.
     */
    private void onUpdateFollowUserSuccess(UpdateFollowStateResponse response, int listItemPosition, int itemPosition) {
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());

            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
        } else {
            // The status written to the row comes from the server reply, not from the action that
            // was sent.
            String status = response.getData().getStatus();
            mAdapter.updateUserFollowStatus(listItemPosition, itemPosition, status);
            // "1" and "3" count as following. For example, a reply status of "3" posts
            // FollowCountChangeEvent(false, true).
            boolean isFollowing = "1".equals(status) || "3".equals(status);
            FollowCountChangeEvent event = new FollowCountChangeEvent(false, isFollowing);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Created in onViewCreated. The follow callbacks show and dismiss it, so they rely on the view
     * having been created.
     */
    public AppProgressBar mProgressBar;

    /**
     * Runs from the follow request's onFinish and hides the progress bar shown by
     * onChangeModelUserStart.
     */
    private void onChangeModelUserFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Shows the progress bar when a follow request starts. The VdsAgent checks then make at most
     * one VdsAgent show call, as in onUserFollowChange.
     */
    private void onChangeModelUserStart() {
        AppProgressBar progressBar = this.mProgressBar;
        progressBar.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    /**
     * Adds a second scroll listener next to the drag listener from onViewCreated. This one reacts
     * to every scroll offset change.
     */
    private void registerSTSScrollCallback(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last visible position is read. buildItemShownSTS treats every row from
                // 0 up to it as seen.
                int lastItem = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastItem);
            }
        });
    }

    /**
     * Positions 0 up to the last visible one are treated as seen, bounded by the data size. For
     * example, with lastItem 5 and 4 rows, positions 0 to 3 are reported. A lastItem of -1
     * reports nothing.
     */
    private void buildItemShownSTS(int lastItem) {
        if (lastItem >= 0) {
            int count = mAdapter.getData().size();
            for (int i = 0; i <= lastItem; i++) {
                if (i <= count - 1) {
                    onItemSTSShownEvent(mAdapter.getData().get(i), i, lastItem);
                }
            }
        }
    }

    /**
     * Builds the extra field sent with every statistics record. For example, key "sofa" gives
     * {"search_key":"sofa"}.
     */
    private String getSTSExt() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("search_key", mKey);
        return jsonObject.toString();
    }

    /**
     * Only rows of type CASE, WORTHINESS, TOPIC_QUESTION, YDT_COLLECTION, SHOP and MTEST are
     * reported. Headers, footers and the user, photo and sharing rows are skipped by the switch.
     */
    private void onItemSTSShownEvent(SearchResultCollection entity, int position, int lastVisiblePosition) {
        // No helper exists for a key until request has run with it, so scrolls under an
        // unrequested key record nothing.
        if (mSTSListShown.get(mKey) == null) {
            return;
        }

        switch (entity.getType()) {

            case SearchResultCollectionAdapter.TYPE_COLLECTION_CASE:
                if (entity.getCaseEntity() == null) return;
                // Skips a case already recorded under this key with type code 202, so repeated
                // scrolls report it once.
                if (mSTSListShown.get(mKey).containsKey(entity.getCaseEntity().getGroupId(), 202)) {
                    return;
                }

                // The last visible row may be only partly on screen, so STSShownUtil decides
                // whether it counts. Rows above it are recorded without that check.
                if (position == lastVisiblePosition) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), position)) {
                        mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getCaseEntity().getGroupId(), 202, entity.getCaseEntity().getTitle(), getSTSExt());
                    }
                } else {
                    mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getCaseEntity().getGroupId(), 202, entity.getCaseEntity().getTitle(), getSTSExt());
                }
                break;
            // Same flow as cases, keyed by tid with type code 402.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS:
                if (mSTSListShown.get(mKey).containsKey(entity.getWorthiness().getTid(), 402)) {
                    return;
                }

                if (position == lastVisiblePosition) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), position)) {
                        mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getWorthiness().getTid(), 402, entity.getWorthiness().getSubject(), getSTSExt());
                    }
                } else {
                    mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getWorthiness().getTid(), 402, entity.getWorthiness().getSubject(), getSTSExt());
                }

                break;
            // Same flow as cases, keyed by the topic's data with type code 1402, after a null
            // check on the topic.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION:
                if (entity.getTopic() == null) return;
                if (mSTSListShown.get(mKey).containsKey(entity.getTopic().getData(), 1402)) {
                    return;
                }

                if (position == lastVisiblePosition) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), position)) {
                        mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getTopic().getData(), 1402, entity.getTopic().getTitle(), getSTSExt());
                    }
                } else {
                    mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getTopic().getData(), 1402, entity.getTopic().getTitle(), getSTSExt());
                }
                break;
            // Records with no containsKey check and no partial-visibility check, so every scroll
            // that reaches this row calls beginRecordShownSTS again.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION:
                if (entity.getCollection() == null) return;
                mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getCollection().getData(), 1200, entity.getCollection().getTitle(), getSTSExt());
                break;
            // Records the shop with type code 700 on every scroll that reaches it, with no
            // containsKey or visibility check.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP:
                if (entity.getShop() == null) return;
                mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getShop().getData(), 700, entity.getShop().getName(), getSTSExt());
                break;
            // Also uses type code 700, with the mtest's test id and title.
            case SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST:
                if (entity.getMtest() == null) return;
                mSTSListShown.get(mKey).beginRecordShownSTS("search_collection_result_list", entity.getMtest().getTestId(), 700, entity.getMtest().getTitle(), getSTSExt());
                break;
        }

    }

    /**
     * Records a click only for SHOP, MTEST, YDT_COLLECTION, WORTHINESS, TOPIC_QUESTION and CASE
     * rows, each with the same id and type code its shown record uses.
     */
    private void onItemSTSClickEvent(SearchResultCollection entity) {
        // As with shown records, nothing is recorded until request has created a helper for the
        // current key.
        if (mSTSListClick.get(mKey) == null) {
            return;
        }
        switch (entity.getType()) {
            case SearchResultCollectionAdapter.TYPE_COLLECTION_SHOP:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getShop().getData(), 700, entity.getShop().getName(), getSTSExt());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_MTEST:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getMtest().getTestId(), 700, entity.getMtest().getTitle(), getSTSExt());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_YDT_COLLECTION:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getCollection().getData(), 1200, entity.getCollection().getTitle(), getSTSExt());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_WORTHINESS:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getWorthiness().getTid(), 402, entity.getWorthiness().getSubject(), getSTSExt());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_TOPIC_QUESTION:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getTopic().getData(), 1402, entity.getTopic().getTitle(), getSTSExt());
                break;
            case SearchResultCollectionAdapter.TYPE_COLLECTION_CASE:
                mSTSListClick.get(mKey).beginRecordClickSTS("search_collection_result_list", entity.getCaseEntity().getGroupId(), 202, entity.getCaseEntity().getTitle(), getSTSExt());
                break;
        }


    }

}

/*
 * Lets the user pick a photo tag, either from a recommended list or by searching, then returns the
 * chosen TagSpot to the caller and finishes. On create, a cached recommended list is shown at once
 * while a background request refreshes the cache. With no cache, a foreground request drives the
 * progress and error views and fills the list. Each change in the search box sends a search
 * request, and a reply is shown only if it matches the current text. Every pick path (list item,
 * search result, custom tag) fills mSpot and ends in finishWithSpot.
 */
package com.melvodex.app.ui.photose.tags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.inputfilter.EmojiFilter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.YDTCollectionKeyWordResponse;
import com.melvodex.app.pictureupload.RecordTag;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.pictureupload.entity.SearchPhotoTagResponse;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 官方标签页
 */

public class OfficerTagActivity extends FrameActivity implements RecyclerViewItemClickListener, TextWatcher, SearchPhotoTagAdapter.SearchPhotoTagItemClickListener {

    /**
     * Key under which the last good recommended-tag response is kept in ACache; onCreate reads it
     * and onReqSucced writes it.
     */
    private static final String TAG_CACHE_KEY = "officertag";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /////////////// 搜索业务 ///////////////////
    @BindView(R.id.searview)
    LinearLayout mSearchView;

    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;

    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;

    @BindView(R.id.ll_search_tagcontainer)
    View mViewSearchResultContainer;

    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearch;


    private OfficerTagAdapter mAdapter;
    private SearchPhotoTagAdapter mSearchAdapter;
    /**
     * Spot received under the "spot" extra, or created on the first pick if absent; the chosen tag
     * overwrites its fields and it is sent back as the result.
     */
    private TagSpot mSpot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchView.setVisibility(View.VISIBLE);
        getDataFromIntent();
        initView();

        // A null result means nothing usable was cached, so the list can only be filled by the
        // foreground request.
        YDTCollectionKeyWordResponse response = (YDTCollectionKeyWordResponse) ACache.get(this).getAsObject(TAG_CACHE_KEY);

        if (null == response) {// 如果没有缓存
            requestOfficeTag(false);
        } else {// 有缓存
            // The request is asynchronous, so the cached rows are still drawn first; a background
            // reply only rewrites the cache and never redraws this list.
            requestOfficeTag(true);// 更新缓存
            showData(response);
        }
    }


    private void getDataFromIntent() {
        mSpot = (TagSpot) getIntent().getSerializableExtra("spot");
    }

    private void initView() {
        // setFilters replaces all existing filters, so EmojiFilter becomes the field's only input
        // filter.
        mEtSearchContent.setFilters(new InputFilter[]{new EmojiFilter()});

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OfficerTagAdapter(this, new ArrayList<RecordTag>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mEtSearchContent.setHint(R.string.search_officer_tag);
        mEtSearchContent.clearFocus();
        // The activity is its own text watcher; afterTextChanged drives the search.
        mEtSearchContent.addTextChangedListener(this);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchPhotoTagAdapter(this, new ArrayList<RecordTag>());
        mRvSearch.setAdapter(mSearchAdapter);
        mSearchAdapter.setSearchPhotoTagClickListener(this);
    }

    private void showData(YDTCollectionKeyWordResponse response) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // A null tag list leaves the adapter's current rows unchanged instead of clearing them.
        List<RecordTag> list = response.getData().getTags();
        if (null != list) {
            mAdapter.refresh(list);
        }
    }

    /**
     * When refreshCache is true, the request is a background refresh and every state-view
     * callback below returns early, so a failed refresh never covers the cached list.
     */
    private void requestOfficeTag(boolean refreshCache) {
        new YDTHttpClient<YDTCollectionKeyWordResponse>(this, new OfficeTagCallback(this,refreshCache)).get("/apiv4/case/recommendtags", null, YDTCollectionKeyWordResponse.class);
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep a closed
     * activity reachable; once the activity is collected, every callback is dropped.
     */
    static class OfficeTagCallback implements RequestCallback<YDTCollectionKeyWordResponse> {
        WeakReference<OfficerTagActivity> weak;
        boolean refreshCache;

        public OfficeTagCallback(OfficerTagActivity context, boolean refreshCache) {
            weak = new WeakReference<>(context);
            this.refreshCache = refreshCache;
        }


        @Override
        public void onStart() {
            if (null != weak && null != weak.get()) {
                weak.get().onReqStart(refreshCache);
            }
        }

        @Override
        public void onSuccess(YDTCollectionKeyWordResponse ydtCollectionKeyWordResponse) {
            if (null != weak && null != weak.get()) {
                weak.get().onReqSucced(ydtCollectionKeyWordResponse, refreshCache);
            }
        }

        @Override
        public void onError(VolleyError volleyError) {

            if (null != weak && null != weak.get()) {
                weak.get().onReqError(volleyError, refreshCache);
            }
        }

        @Override
        public void onFinish() {

            if (null != weak && null != weak.get()) {
                weak.get().onReqFinish(refreshCache);
            }
        }

        @Override
        public void onStringReqSuccess(String result) {

        }
    }


    /**
     * A null response does nothing. An error response shows the network error view only for a
     * foreground load. Any successful response is cached, for foreground and background requests
     * alike.
     */
    private void onReqSucced(YDTCollectionKeyWordResponse response,boolean refreshCache) {
        if (null == response) {
            return;
        }

        if (response.isError()) {
            if(refreshCache){
                return;
            }
            mStateView.showNetworkError(true);
            return;
        }

        // A foreground load fills the list, while a background refresh skips drawing so the cached
        // rows stay. Either way the response is then stored for 2 * 3600 = 7200 seconds.
        if(!refreshCache){
            mRecyclerView.setVisibility(View.VISIBLE);
            List<RecordTag> list = response.getData().getTags();
            mAdapter.refresh(list);
        }
        // 缓存2小时
        ACache.get(this).put(TAG_CACHE_KEY, response, 2 * 3600);
    }

    private void onReqStart(boolean refreshCache) {
        if(refreshCache){
            return ;
        }
        mStateView.showProgress(true);
    }

    private void onReqError(VolleyError volleyError,boolean refreshCache) {
        if(refreshCache){
            return ;
        }
        ErrorHandle.error(this, mStateView, false, volleyError);
    }

    private void onReqFinish(boolean refreshCache) {
        if(refreshCache){
            return ;
        }
        mStateView.restore();
    }

    @Override
    public void onReload() {// 网络错误点击重新加载
        // Clears the error view and repeats the load as a foreground request, so progress and
        // errors are shown again.
        mStateView.restore();
        requestOfficeTag(false);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // item is the RecordTag sent by the adapter's click listener; position counts the header
        // row, so it is one more than the tag's index and is not used here.
        RecordTag info = (RecordTag) item;
        if (null == mSpot) {
            mSpot = new TagSpot();
        }
        // Unlike the search path, tagid is not copied here, so a reused spot keeps any tagid it
        // arrived with.
        mSpot.setTag_type(info.getTag_type());
        mSpot.setKeyword(info.getKeyword());
        mSpot.setSubtitle(info.getSubtitle());
        finishWithSpot();
    }

    private void finishWithSpot() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("spot", mSpot);
        data.putExtras(bundle);
        // The caller receives the spot under the "spot" extra with result code 200.
        setResult(200, data);
        finish();
    }


    @OnClick(R.id.search_cancel)
    public void onCancelClick() {
        // With text present, this only empties the box, which fires afterTextChanged and hides the
        // results. With empty or blank text it finishes without calling setResult.
        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
            mEtSearchContent.setText("");
            Global.popSoftkeyboard(this, mEtSearchContent, false);
        } else {
            finish();
        }
    }


    @OnClick(R.id.iv_clear_search)
    public void clearSearch() {
        // Setting empty text fires afterTextChanged, which hides the clear icon and the result
        // container and empties the search adapter.
        mEtSearchContent.setText("");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.officer_tag_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean initToolbar() {
        return false;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the raw text, while the search uses trimmed text, so a box
        // holding only spaces shows the icon but no results.
        String content = s.toString().trim();
        mIvClearSearch.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(content)) {
            mViewSearchResultContainer.setVisibility(View.GONE);
            mSearchAdapter.clear();
        } else {
            mViewSearchResultContainer.setVisibility(View.VISIBLE);
            try {
                // Length is counted in GBK bytes: a Chinese character takes two bytes and ASCII
                // takes one. The 30-byte cap therefore allows 15 Chinese characters or 30 Latin
                // letters. For example, 16 Chinese characters give 32 bytes, so the toast appears
                // and the result list is emptied.
                int len = content.getBytes("GBK").length;
                if (len > 30) {
                    ToastUtil.toast(this, "最多填写15个字");
                    mSearchAdapter.clear();
                    return;
                }
                // One request is sent per accepted change, with no delay between them;
                // onSearchSucced filters out stale replies.
                searchTags(content);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    private void searchTags(String content) throws UnsupportedEncodingException {// 搜索标签
        YDTHttpClient<SearchPhotoTagResponse> client = new YDTHttpClient<>(this, new SearchTagsCallback(this,content));
        Map<String,String> args = new ArrayMap<>();
        // The query is URL-encoded as UTF-8 before it goes into the argument map.
        args.put("q", URLEncoder.encode(content, "UTF-8"));
        client.get("/apiv4/case/searchtags",args , SearchPhotoTagResponse.class);
    }

    /**
     * Only onSuccess acts, so a failed search shows nothing and leaves the previous results on
     * screen. The query text is kept to match each reply against the box.
     */
    static class SearchTagsCallback implements RequestCallback<SearchPhotoTagResponse> {
        WeakReference<OfficerTagActivity> weak;
        String content;
        public SearchTagsCallback(OfficerTagActivity context,String content) {
            weak = new WeakReference<>(context);
            this.content = content;
        }

        @Override
        public void onSuccess(SearchPhotoTagResponse response) {
            if(weak.get() != null){
                weak.get().onSearchSucced(response,content);
            }
        }

        @Override
        public void onError(VolleyError volleyError) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStringReqSuccess(String result) {

        }
    }

    private void onSearchSucced(SearchPhotoTagResponse response,String content) {
        if (null == response) {
            return;
        }

        // Only the response for the text currently in the box is shown.
        if (!content.equals(mEtSearchContent.getText().toString().trim())) {
            // Example: typing "ab" then "abc" sends two searches; if the "ab" reply arrives while
            // the box holds "abc", it is ignored here.
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
        } else {
            // The allow-add flag and the query go to the adapter along with the tags;
            // onAddCustomTag later receives a content string from the adapter's listener.
            mSearchAdapter.refresh(response.getData().getTags(), response.getData().getAllow_add(),content);
        }
    }

    /**
     * 添加自定义标签
     *
     * @param content
     */
    @Override
    public void onAddCustomTag(String content) {
        if (null == mSpot) {
            mSpot = new TagSpot();
        }
        // A custom tag gets tag_type "3" and the typed text as both keyword and subtitle; tagid
        // keeps whatever value the spot already had.
        mSpot.setTag_type("3");
        mSpot.setKeyword(content);
        mSpot.setSubtitle(content);
        finishWithSpot();
    }

    /**
     * 选中某一标签，出入标签信息
     *
     * @param tag
     */
    @Override
    public void onSearchTagItemClick(RecordTag tag) {
        if (null == mSpot) {
            mSpot = new TagSpot();
        }
        // Only this path copies tagid from the chosen tag.
        mSpot.setTag_type(tag.getTag_type());
        mSpot.setKeyword(tag.getKeyword());
        mSpot.setSubtitle(tag.getSubtitle());
        mSpot.setTagid(tag.getTagid());
        finishWithSpot();
    }
}

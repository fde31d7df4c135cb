/*
 * Shows a grid of popular record tags that the user can check and uncheck, then returns the
 * checked ones to the caller. Tags come from a one-hour cache entry or, if that is empty, from a
 * GET request whose callbacks reach the activity through a weak reference. Tags the caller passed
 * in under "recordtags" are matched by subtitle and pre-checked. mCurrentSelMap holds the checked
 * tags keyed by grid position, filled first by initHasSelected and then by item clicks. It is read
 * back in onOkClick.
 */
package com.melvodex.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.pictureupload.RecordTag;
import com.melvodex.app.pictureupload.entity.RecordHotTagResponse;
import com.melvodex.app.widget.divider.RecordHotTagDivider;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordHotTagsActivity extends FrameActivity implements RecyclerViewItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Tags the caller had already chosen; initHasSelected removes each one it matches, so this
     * list shrinks as tags are matched.
     */
    private List<RecordTag> mHasSelectedTags;
    /**
     * Checked tags keyed by adapter position; a LinkedHashMap, so onOkClick returns them in the
     * order they were checked.
     */
    private Map<Integer, RecordTag> mCurrentSelMap;
    private RecordHotTagAdapter mAdapter;

    /**
     * Holds the activity only weakly, so a pending request does not keep a finished activity
     * alive; each callback does nothing once it is gone.
     */
    static class RecordHotTagReqCallback implements RequestCallback<RecordHotTagResponse> {

        WeakReference<RecordHotTagsActivity> weak;

        public RecordHotTagReqCallback(RecordHotTagsActivity activity) {
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void onStringReqSuccess(String result) {
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(RecordHotTagResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSucced(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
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
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        StyleUtil.immersionWindow(getWindow(), false);
        mTvOk.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent.hasExtra("recordtags")) {
            // Without this extra mHasSelectedTags stays null and nothing is pre-checked.
            mHasSelectedTags = (List<RecordTag>) intent.getSerializableExtra("recordtags");
        }
        // init must run before the cache lookup, because initHasSelected writes into
        // mCurrentSelMap, which init creates.
        init();
        ACache mCache = ACache.get(this);
        Object obj = mCache.getAsObject("recordhottag");
        // A cache hit skips the network entirely; a miss or expired entry falls through to
        // request().
        if (obj != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            List<RecordTag> tags = (List<RecordTag>) obj;
            initHasSelected(tags);
            mAdapter.refresh(tags);
        } else {
            request();

        }
    }

    /**
     * Marks as checked each tag whose subtitle equals a previously selected one, keyed by list
     * index plus one, to match the grid where position 0 fills a whole row. For example, selected
     * [A, B] and tags [X, A, B] give keys 2 and 3.
     */
    private void initHasSelected(List<RecordTag> tags) {
        if (mHasSelectedTags != null && mHasSelectedTags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                RecordTag tag = tags.get(i);
                for (int j = 0; j < mHasSelectedTags.size(); j++) {
                    if( tag.getSubtitle().equals(mHasSelectedTags.get(j).getSubtitle()) ) {
                        mCurrentSelMap.put(i + 1, tag);
                        tag.setChecked(true);
                        // Removing the match stops one selected tag from checking a second tag
                        // with the same subtitle; the break is needed because j is now stale.
                        mHasSelectedTags.remove(j);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recordhottag_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    private void init() {
        mCurrentSelMap = new LinkedHashMap<>();
        // Three columns, with the first position given all three spans so it takes a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecordHotTagDivider(PixelUtil.dip2px(this, 13), PixelUtil.dip2px(this, 15)));
        mAdapter = new RecordHotTagAdapter(this, new ArrayList<RecordTag>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void request() {
        YDTHttpClient<RecordHotTagResponse> requester = new
                YDTHttpClient<RecordHotTagResponse>(this, new RecordHotTagReqCallback(this));
        requester.get("/apiv4/case/photohottags", null, RecordHotTagResponse.class);
    }

    private void onReqSucced(RecordHotTagResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // A server-reported error is shown both as a toast and as the network-error state,
            // which offers reload.
            mStateView.showNetworkError(true);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            List<RecordTag> tags = response.getData().getTags();
            if (tags != null) {
                // 缓存1个小时
                ACache.get(this).put("recordhottag", (Serializable) tags, 60 * 60);
                initHasSelected(tags);
                mAdapter.refresh(tags);
            }
        }
    }

    private void onReqStart() {
        mStateView.showProgress(true);
    }

    private void onReqFinish() {
        mStateView.restore();
    }

    private void onReqError(VolleyError error) {
        ErrorHandle.error(this, mStateView, false, error);
    }

    /**
     * Collects the checked tags in map order and returns them under the same "recordtags" key the
     * activity reads on start, with result code 200.
     */
    @OnClick(R.id.tv_ok)
    public void onOkClick() {

        Iterator<Integer> iterator = mCurrentSelMap.keySet().iterator();
        List<RecordTag> tags = new ArrayList<>();
        while (iterator.hasNext()) {
            tags.add(mCurrentSelMap.get(iterator.next()));
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordtags", (Serializable) tags);
        intent.putExtras(bundle);
        setResult(200, intent);
        finish();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        // Always reports the item as handled; only the home button closes the activity.
        return true;
    }

    @Override
    public void onReload() {
        // Clears the error state before requesting again; onReqStart will then show progress.
        mStateView.restore();
        request();
    }

    /**
     * toggleChecked returns the tag with its new state, which decides whether the position is
     * added to or dropped from the selection.
     */
    @Override
    public void onItemClick(Object data, int position) {
        RecordTag tag = (RecordTag) mAdapter.toggleChecked(position);
        if( tag.isChecked() ) {
            mCurrentSelMap.put(position, tag);
        } else {
            mCurrentSelMap.remove(position);
        }
    }
}

/*
 * Shows groups of filter tags for either cases or photos, chosen by the "isphoto" extra, and turns
 * the user's picks into a parameter map for a results screen. Tag groups come from ACache when
 * present and are then refreshed in the background; with an empty cache they are fetched while a
 * loading state is shown. mIsUpdateCache tells the shared callback which of these two modes a
 * response belongs to. Each group adds a header view and a tag container to mLayoutContainer, and
 * doFinish relies on that pairing to read the selections back.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;
import com.melvodex.app.ui.photose.PhotoFilterResultActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.flowlayout.CaseTagFlowLayout;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseFilterActivity extends FrameActivity {

    /**
     * Result code set when finishing with no container to read selections from.
     */
    public static final int RESULT_NO_PARMAS = 512;

    @Bind(R.id.filter_layout_container)
    LinearLayout mLayoutContainer;

    private LinearLayout.LayoutParams mHeaderLayoutParams;
    /**
     * True while a request only refreshes the cache behind an already shown view. It suppresses
     * the progress indicator, the error display and the view rebuild.
     */
    private boolean mIsUpdateCache;
    private FilterParamCallback mCallback;
    private boolean mIsFromPhoto;
    /**
     * Previously chosen positions keyed by tag key, taken from the "params" extra; may be null.
     */
    private Map<String, String> mSelTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsUpdateCache = false;
        mHeaderLayoutParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mIsFromPhoto = getIntent().getBooleanExtra("isphoto", false);
        mSelTags = (Map<String, String>) getIntent().getSerializableExtra("params");
        List<CaseTag> tags = null;
        if (mIsFromPhoto) {
            tags = (List<CaseTag>) ACache.get(this).getAsObject("phototag_v2");
        } else {
            tags = (List<CaseTag>) ACache.get(this).getAsObject("casetag_v2");
        }
        // With no cached tags the screen waits on a foreground request. With cached tags it shows
        // them at once and refreshes the cache silently, so new tags appear only on a later visit.
        if (tags == null || tags.size() <= 0) {
            //没有缓存
            request(false);
        } else {
            showView(tags);
            request(true);
        }


    }

    /**
     * Adds two children per tag, header then tag container, so the containers sit at odd indices.
     */
    private void showView(List<CaseTag> tags) {
        for (int i = 0; i < tags.size(); i++) {
            CaseTag tag = tags.get(i);
            mLayoutContainer.addView(createHeader(tag));
            mLayoutContainer.addView(createTagContainerView(tag));
        }
    }

    private View createHeader(CaseTag tag) {
        final LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.case_tag_header, mLayoutContainer, false);
        TextView tvHeader = (TextView) headerView.findViewById(R.id.tv_title);
        tvHeader.setText(tag.getName());
        tvHeader.setLayoutParams(mHeaderLayoutParams);
        return headerView;
    }

    private View createTagContainerView(CaseTag tag) {
        final LinearLayout tagView = (LinearLayout) getLayoutInflater().inflate(R.layout.case_tag_container_view, mLayoutContainer, false);
        CaseTagFlowLayout flowLayout = (CaseTagFlowLayout) tagView.getChildAt(0);
        // A stored position string for this tag's key preselects that entry; an empty or absent
        // string leaves nothing preselected.
        if (mSelTags != null) {
            String posStr = mSelTags.get(tag.getKey());
            if (!TextUtils.isEmpty(posStr)) {
                int position = Integer.parseInt(posStr);
                flowLayout.setSelPosition(position);
            }
        }
        // The key is stored on the flow layout so doFinish can tell which group a selection
        // belongs to.
        flowLayout.setTag(tag.getKey());
        flowLayout.addTags(tag.getSonTags());
        tagView.setLayoutParams(mHeaderLayoutParams);
        return tagView;
    }

    /**
     * The callback is created once and reused by later requests such as those from onReload; the
     * URL depends on photo mode.
     */
    private void request(boolean updateCache) {
        mIsUpdateCache = updateCache;
        if (mCallback == null) {
            mCallback = new FilterParamCallback(this);
        }
        NoLeakHttpClient<CaseTagResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mCallback);
        String url;
        if (mIsFromPhoto) {
            url = "/case/albumtags";
        } else {
            url = "/case/tags";
        }
        client.get(url, null, CaseTagResponse.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_ok:
                doFinish();
                break;
        }

        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_filter_activity;
    }

    @Override
    public void onReload() {
        // Retry after a failed load: clears the error state and makes a foreground request.
        mStateView.restore();
        request(false);
    }

    /**
     * Reads the selection from every odd-index child; three tags give six children, read at 1, 3
     * and 5. If every value equals "0", nothing is launched and the screen just closes. Otherwise
     * the matching results screen starts with the map, and an analytics event is sent.
     */
    private void doFinish() {
        if (mLayoutContainer == null) {
            setResult(RESULT_NO_PARMAS);
        } else {
            Intent it;
            boolean isAll = true;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < mLayoutContainer.getChildCount(); i++) {
                if (i % 2 != 0) {
                    CaseTagFlowLayout flowLayout = (CaseTagFlowLayout) ((LinearLayout) mLayoutContainer.getChildAt(i)).getChildAt(0);
                    final String key = flowLayout.getTag().toString();
                    String value = flowLayout.getSelPosition();
                    // In photo mode an empty selection counts as "0" for the check below and is
                    // left out of params; in case mode every value goes into params.
                    if (mIsFromPhoto && TextUtils.isEmpty(value)) {
                        value = "0";
                    } else {
                        params.put(key, value);
                    }
                    if (!value.equals("0")) {
                        isAll = false;
                    }
                }
            }
            if (!isAll) {
                if (mIsFromPhoto) {
                    UmengUtil.onEvent(this, "ydt_009_e002", params);
                    it = new Intent(this, PhotoFilterResultActivity.class);
                } else {
                    it = new Intent(this, CaseFilterResultActivity.class);
                    UmengUtil.onEvent(this, "ydt_009_e001", params);
                }

                it.putExtra("params", (Serializable) params);
                startActivity(it);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the activity
     * alive; each callback does nothing once the activity is gone.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {
        WeakReference<CaseFilterActivity> mActivity;

        public FilterParamCallback(CaseFilterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (null != mActivity.get() && !mActivity.get().mIsUpdateCache) {
                mActivity.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (null != mActivity.get()) {
                mActivity.get().onGetFilterSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onError(VolleyError error) {
            if (null != mActivity.get() && !mActivity.get().mIsUpdateCache) {
                ErrorHandle.error(mActivity.get(), mActivity.get().mStateView, false, error);
            }
        }

        @Override
        public void onFinish() {
            // The state view is restored after every request, foreground or background.
            if (null != mActivity.get())
                mActivity.get().mStateView.restore();
        }
    }

    /**
     * On an error response a toast is shown only for foreground loads. On success the view is
     * built only if it was not already shown from cache, and the cache is overwritten either way.
     * Photo tags are stored with a lifetime of 14400 and case tags with 60*60*24*4 = 345600.
     */
    private void onGetFilterSuccess(CaseTagResponse response) {
        if (response.isError()) {
            if (!mIsUpdateCache) {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            if (!mIsUpdateCache) {
                showView(response.getData().getTags());
            }
            if (mIsFromPhoto) {
                ACache.get(this).put("phototag_v2", (Serializable) response.getData().getTags(),
                        14400);
            } else {
                ACache.get(this).put("casetag_v2", (Serializable) response.getData().getTags(), 60 * 60 * 24 * 4);
            }
        }
    }
}

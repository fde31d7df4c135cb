/*
 * Builds the tag filter screen: tag categories come from a cache or from the /community/guidetags
 * request, and each category becomes a header followed by an icon grid or a flow of text tags.
 * When a cache exists it is drawn at once and a background request only refreshes it;
 * mIsUpdateCache, set by request and read by the callback and success handler, keeps that refresh
 * from showing progress, errors or the empty view. Responses arrive through FilterParamCallback,
 * which holds the activity weakly. Picking a tag opens WorthinessSingleListActivity filtered by
 * that tag and closes this screen.
 */
package com.melvodex.app.ui.worthiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.WorthinessTagGvAdapter;
import com.melvodex.app.entity.WorthinessTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.WorthinessTagResponse;
import com.melvodex.app.net.response.data.WorthinessTagData;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class WorthinessFilterActivity extends FrameActivity {
    @Bind(R.id.worthiness_filter_content)
    ScrollView mScrollView;
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContainer;
    private LayoutInflater mInflater;
    private FilterParamCallback mCallback;
    /**
     * One instance shared by every header and section view: full width, height of its content.
     */
    private LinearLayout.LayoutParams mTvLayoutParams;
    /**
     * True while the latest request only refreshes an already drawn cache; each request call
     * overwrites it, so it always describes the most recent request.
     */
    private boolean mIsUpdateCache = false;

    /**
     * Key for both the cache read in onCreate and the write in getFilterParamSuccess.
     */
    public static final String CACHE_NAME = "worthinessfilter_v2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInflater = LayoutInflater.from(this);
        mCallback = new FilterParamCallback(this);
        mTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The unchecked cast relies on the entry holding the list stored by getFilterParamSuccess;
        // null means nothing is cached under CACHE_NAME.
        List<WorthinessTagData> cache = (List<WorthinessTagData>) ACache
                .get(this).getAsObject(CACHE_NAME);
        if (cache != null && cache.size() != 0) {
            // Show the cached tags right away and refresh the cache quietly
            mScrollView.setVisibility(View.VISIBLE);
            addView(cache);
            request(true);
        } else {
            // With nothing usable cached, the request runs in foreground mode so progress, errors
            // and the empty view are shown.
            request(false);
        }
    }

    private void request(boolean isUpdateCache) {
        // The mode is stored before the asynchronous get, because the callback reads it when the
        // request reports back; the response goes to the shared mCallback.
        mIsUpdateCache = isUpdateCache;
        NoLeakHttpClient<WorthinessTagResponse> client = new NoLeakHttpClient<WorthinessTagResponse>(
                getLocalClassName(), mCallback);
        client.get("/community/guidetags", null, WorthinessTagResponse.class);
    }

    private void addView(List<WorthinessTagData> list) {
        // Clearing first means a second call replaces the categories instead of appending; each
        // category then adds two children, a header and one section.
        mLayoutContainer.removeAllViews();
        for (WorthinessTagData data : list) {
            TextView tv = (TextView) mInflater.inflate(R.layout.worthiness_tag_header, null);
            tv.setText(data.getName());
            tv.setLayoutParams(mTvLayoutParams);
            mLayoutContainer.addView(tv);
            // Icon categories get a GridView backed by an adapter, others a FlowLayout of text
            // tags.
            if (data.isIcon()) {
                mLayoutContainer.addView(createIconView(data, data.getName()));
            } else {
                mLayoutContainer.addView(createNoIconView(data, data.getName()));
            }
        }
    }

    private View createIconView(WorthinessTagData data, final String categoryName) {
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.worthiness_tag_withicon,
                null);
        GridView gridView = (GridView) layout.findViewById(R.id.tag_gridview);
        final WorthinessTagGvAdapter adapter = new WorthinessTagGvAdapter(this, data.getTags());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is looked up in the adapter by the clicked position; returnBack ignores
                // a null tag.
                returnBack(adapter.getItem(position), categoryName);
            }
        });
        layout.setLayoutParams(mTvLayoutParams);
        return layout;
    }

    /**
     * Turns the picked tag into a one-entry map from its class to its id, e.g. class "style" and
     * id "12" give {style=12}, sends it as "params" with the tag name as "breadcrumb", and
     * finishes so back skips this screen.
     */
    private void returnBack(WorthinessTag tag, String categoryName) {
        if (tag != null) {
            Map<String, String> map = new HashMap<>();
            map.put(tag.getClassX(), tag.getTagid());

            Intent it = new Intent(this, WorthinessSingleListActivity.class);
            // The cast works because HashMap is Serializable.
            it.putExtra("params", (Serializable) map);
            it.putExtra("breadcrumb", tag.getName());
            startActivity(it);
            finish();

            // Logged after finish, recording both the category name and the tag name.
            UmengUtil.onEvent(this, "guide_choose", categoryName, tag.getName());
        }
    }

    private View createNoIconView(WorthinessTagData data, String categoryName) {
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.worthiness_tag_noicon,
                null);
        FlowLayout flowLayout = (FlowLayout) layout.findViewById(R.id.tag_flowlayout);
        List<WorthinessTag> tags = data.getTags();
        // A category with null or no tags still adds its section, just without tag views.
        if (tags != null && tags.size() > 0) {
            for (WorthinessTag tag : tags) {
                flowLayout.addView(createNoIconTextView(tag, categoryName));
            }
        }
        layout.setLayoutParams(mTvLayoutParams);
        return layout;
    }

    private View createNoIconTextView(final WorthinessTag tag, final String categoryName) {
        TextView tv = (TextView) mInflater.inflate(R.layout.no_icon_textview, null);
        tv.setText(tag.getName());

        // Each tag needs its own FlowLayout.LayoutParams rather than the shared linear params,
        // with margins from PixelUtil.dip2px(this, 10).
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = PixelUtil.dip2px(this, 10);
        params.leftMargin = PixelUtil.dip2px(this, 10);
        tv.setLayoutParams(params);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBack(tag, categoryName);
            }
        });
        return tv;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        return R.layout.worthiness_filter_activity;
    }

    /**
     * Static and weakly referencing the activity so a pending request does not hold a finished
     * activity; each handler does nothing once the reference is cleared.
     */
    static class FilterParamCallback implements
            RequestCallback<WorthinessTagResponse> {
        WeakReference<WorthinessFilterActivity> mActivity;

        public FilterParamCallback(WorthinessFilterActivity activity) {
            mActivity = new WeakReference<WorthinessFilterActivity>(
                    activity);
        }

        @Override
        public void onStart() {
            // Progress appears only for foreground requests.
            if (mActivity.get() != null && !mActivity.get().mIsUpdateCache) {
                mActivity.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onStringReqSuccess(String respString) {
        }

        @Override
        public void onSuccess(WorthinessTagResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().getFilterParamSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Errors during a background refresh are dropped so the cached tags stay on screen.
            if (mActivity.get() != null && !mActivity.get().mIsUpdateCache) {
                ErrorHandle.error(mActivity.get(), mActivity.get().mStateView, false, error);
            }
        }

        @Override
        public void onFinish() {
            // Runs in both modes, so the state view is restored even after a quiet refresh.
            if (mActivity.get() != null) {
                mActivity.get().mStateView.restore();
            }
        }

    }

    @Override
    public void onReload() {
        mStateView.restore();
        request(false);
    }

    private void getFilterParamSuccess(WorthinessTagResponse response) {
        // In background mode, error and empty responses leave the cached view untouched.
        if (response.isError()) {
            if (!mIsUpdateCache) {
                ToastUtil.toast(this, response.getMessage());
                mStateView.showNetworkError(true);
            }
        } else {
            List<WorthinessTagData> list = response.getData();
            if (list == null || list.size() == 0) {
                if (!mIsUpdateCache) {
                    mStateView.showEmptyView(true);
                }
            } else {
                // The cache is written in both modes, but in background mode the new list is not
                // drawn, so it shows only on the next visit.
                ACache.get(this).put(CACHE_NAME, (Serializable) list, 2073600);
                if (!mIsUpdateCache) {
                    mScrollView.setVisibility(View.VISIBLE);
                    addView(list);
                }
            }
        }
    }
}

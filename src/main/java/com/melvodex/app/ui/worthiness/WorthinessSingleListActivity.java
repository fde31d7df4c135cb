/*
 * Shows one filtered worthiness list by adding a list fragment to its container, built from a
 * string map of query parameters read from the launching intent.
 */
package com.melvodex.app.ui.worthiness;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.util.UmengUtil;

import java.util.HashMap;
import java.util.Map;

public class WorthinessSingleListActivity extends FrameActivity {
    @Bind(R.id.worthiness_container)
    FrameLayout mContainer;
    private WorthinessSingleListFragment mFragment;
    private Map<String, String> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "jsonparams" string wins over the serialized "params" map; any exception is
        // only printed, and the fragment is still created with whatever mParams holds, possibly
        // null.
        try {
            String jsonparams = getIntent().getStringExtra("jsonparams");
            if (TextUtils.isEmpty(jsonparams)) {
                mParams = (Map<String, String>) getIntent().getSerializableExtra("params");
            } else {
                mParams = new Gson().fromJson(jsonparams, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            // Only launches flagged "transfer" log this event, tagged with the raw JSON string,
            // which is null or empty when params came as a map.
            if (getIntent().getBooleanExtra("transfer",false)) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "达人说列表_" + jsonparams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Breadcrumbs show unless the intent sets "showcrumb" to false.
        boolean showCrumbs = getIntent().getBooleanExtra("showcrumb", true);
        setAppTitle(getIntent().getStringExtra("title"));
        mFragment = WorthinessSingleListFragment.newInstance(mParams, showCrumbs);
        getSupportFragmentManager().beginTransaction().add(R.id.worthiness_container, mFragment)
                .commit();
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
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
    public int getLayoutResId() {
        return R.layout.worthiness_single_list_activity;
    }

    @Override
    public void onReload() {

    }
}

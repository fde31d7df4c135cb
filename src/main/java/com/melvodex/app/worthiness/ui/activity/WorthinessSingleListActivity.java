/*
 * Hosts one WorthinessSingleListFragment in a container and hands it a parameter map read from the
 * intent. The map comes either from a JSON string under "jsonparams" or from a serializable map
 * under "params". After recreation the activity reuses the fragment already attached to the
 * container instead of adding a second one.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.worthiness.ui.fragment.WorthinessSingleListFragment;

import java.util.HashMap;
import java.util.Map;

public class WorthinessSingleListActivity extends FrameActivity {
    @BindView(R.id.worthiness_container)
    FrameLayout mContainer;
    private Map<String, String> mParams;
    private WorthinessSingleListFragment mFragment;


    @Override
    public int getLayoutResId() {
        return R.layout.worthiness_single_list_activity;
    }


    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any parsing or cast failure is printed and swallowed; mParams may then stay null and is
        // passed to the fragment as is.
        try {
            String params = getIntent().getStringExtra("jsonparams");
            if (TextUtils.isEmpty(params)) {
                // Unchecked cast of the serializable extra; a map of another type only fails once
                // its values are read.
                mParams = (Map<String, String>) getIntent().getSerializableExtra("params");
            } else {
                Gson gson = new Gson();
                mParams = gson.fromJson(params, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            // Logs an analytics event when "transfer" is set; the label carries the raw JSON
            // string, which is empty or null when the map came from "params".
            if (getIntent().getBooleanExtra("transfer", false)) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "达人说列表_" + params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The crumb is shown unless the caller explicitly passes false.
        boolean show = getIntent().getBooleanExtra("showcrumb", true);
        setAppTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState != null) {
            // The fragment manager restores attached fragments on recreation, so looking it up
            // here avoids adding a duplicate on top.
            mFragment = (WorthinessSingleListFragment) getSupportFragmentManager().findFragmentById(R.id.worthiness_container);
        }
        if (mFragment == null) {
            mFragment = WorthinessSingleListFragment.newInstance(mParams, show);
            getSupportFragmentManager().beginTransaction().add(R.id.worthiness_container, mFragment).commit();
        }
    }


    /**
     * Left empty: isInitStateView returns false, so this screen sets up no state view of its own
     * to reload.
     */
    @Override
    public void onReload() {

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home closes the activity; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }
}

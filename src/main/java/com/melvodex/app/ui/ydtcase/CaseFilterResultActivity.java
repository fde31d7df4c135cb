/*
 * Hosts a case results fragment and passes it the filter parameters as a JSON string. The string
 * comes from the "jsonparam" extra when set, or else from the "params" map extra serialized with
 * Gson. Any exception while reading the extras falls back to a fragment built with the no-argument
 * constructor.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.util.UmengUtil;

import java.util.Map;

public class CaseFilterResultActivity extends FrameActivity {
    private CaseFilterResultFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String jsonParms = getIntent().getStringExtra("jsonparam");
            if (TextUtils.isEmpty(jsonParms)) {
                Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra("params");
                jsonParms = new Gson().toJson(params);
            } else {
                boolean isTransfer = getIntent().getBooleanExtra("transfer", false);
                // An analytics event carrying the raw JSON is sent only when the "transfer" flag
                // accompanies a "jsonparam" extra.
                if (isTransfer) {
                    UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "全屋记列表_" + jsonParms);
                }
            }
            mFragment = CaseFilterResultFragment.newInstance(jsonParms, true);
        } catch (Exception e) {
            e.printStackTrace();
            mFragment = new CaseFilterResultFragment();
        }
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.caselist_container
                            , mFragment)
                    .commit();
        }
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
    public int getLayoutResId() {
        return R.layout.case_filter_result_activity;
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches the parent handler.
        return true;
    }
}

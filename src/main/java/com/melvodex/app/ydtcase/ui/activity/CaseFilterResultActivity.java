/*
 * Hosts a CaseFilterResultFragment that receives the filter parameters as one JSON string. The
 * string comes from the "jsonparam" extra, or else from serialising the "params" map extra with
 * Gson. The fragment is added only on first creation; after recreation the fragment manager
 * restores it.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.ydtcase.ui.fragment.CaseFilterResultFragment;

import java.util.Map;

public class CaseFilterResultActivity extends FrameActivity{

    private CaseFilterResultFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        try {
            String jsonparams = getIntent().getStringExtra("jsonparam");
            // With no JSON extra, the params map is serialised; when the JSON extra is present and
            // "transfer" is true, a click event carrying the JSON is logged instead.
            if (TextUtils.isEmpty(jsonparams)){
                Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("params");
                jsonparams = new Gson().toJson(map);
            }else if (getIntent().getBooleanExtra("transfer",false)){
                UmengUtil.onEvent(this,"ydt_011_e002","点击情况","全屋记列表_"+jsonparams);
            }
            mFragment = CaseFilterResultFragment.newInstance(jsonparams, true);
        }catch (Exception e){
            e.printStackTrace();
            mFragment = new CaseFilterResultFragment();
        }
        // A saved state means the fragment manager already restored the fragment; adding it again
        // would stack a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.caselist_container, mFragment)
                    .commit();
        }
    }

    /**
     * Returns true for every item, so no menu selection reaches the superclass; only Home has an
     * effect, closing the screen.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_filter_result_activity;
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }
}

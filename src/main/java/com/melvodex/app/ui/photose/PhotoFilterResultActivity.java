/*
 * Full-screen host for PhotoseFilterResultFragment. onCreate turns the intent's filter parameters
 * into JSON and places the fragment in caselist_container. No state view is used, and onReload
 * does nothing.
 */
package com.melvodex.app.ui.photose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;

import java.util.Map;

public class PhotoFilterResultActivity extends FrameActivity {


    private PhotoseFilterResultFragment mFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.case_filter_result_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prefers the "jsonparam" string and otherwise serializes the "params" map with Gson. The
        // fragment gets true as its second argument, where the filter screen passes false. Any
        // exception yields a fragment built with no parameters.
        try {
            String json=getIntent().getStringExtra ("jsonparam");
            if(TextUtils.isEmpty(json)) {
                Map<String ,String> map = (Map<String, String>) getIntent().getSerializableExtra("params");
                json= new Gson().toJson(map);
            }else{
                getIntent().getBooleanExtra ("transfer",false);
            }
            mFragment = PhotoseFilterResultFragment.newInstance (json,true);
        } catch (Exception e) {
            e.printStackTrace();
            mFragment = PhotoseFilterResultFragment.newInstance();
        }
        // A plain commit is used because this runs inside onCreate, before any state save.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.caselist_container, mFragment).commit();

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

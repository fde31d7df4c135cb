/*
 * Hosts a CommunityFragment in a list screen with the community menu, and on creation can switch
 * that fragment to the tab whose id comes in a JSON extra.
 */
package com.melvodex.app.ui.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.melvodex.app.R;
import com.melvodex.app.ui.BaseListActivity;

import org.json.JSONObject;

public class CommunityActivity extends BaseListActivity {

    private CommunityFragment mCommunityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra holds a JSON string whose "data" field is a tag id; it is used only when the
        // transfer flag is true and the string is not empty.
        String transferdata = getIntent().getStringExtra("transferdata");
        boolean isTransfer = getIntent().getBooleanExtra("transfer", false);
        if (isTransfer && !TextUtils.isEmpty(transferdata)) {
            try {
                JSONObject obj = new JSONObject(transferdata);
                String id = obj.getString("data");
                // The tab switch happens only if getFragment has already made the fragment and it
                // is attached; a JSON error is caught and printed.
                if (mCommunityFragment != null && mCommunityFragment.isAdded()) {
                    mCommunityFragment.updateIndex(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_community;
    }

    @Override
    protected Fragment getFragment() {
        // Each call makes a new fragment and keeps it for the tag switch in onCreate.
        mCommunityFragment = new CommunityFragment();
        return mCommunityFragment;
    }

    @Override
    protected void doFilter() {

    }

    @Override
    public String getSubClassType() {
        return "community-page";
    }

}

/*
 * Screen that lists sharings filtered by one tag. It inflates case_filter_result_activity and, on
 * first creation only, adds a SharingFilterResultFragment built from the "tag" extra into
 * caselist_container.
 */
package com.melvodex.app.sharing;

import android.os.Bundle;
import android.view.MenuItem;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.entity.SharingSonTag;

public class SharingFilterResultActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping this when savedInstanceState exists avoids stacking a second fragment on the
        // one the fragment manager restores. Without a tag extra the container stays empty.
        if (savedInstanceState == null && getIntent().hasExtra("tag")) {
            SharingSonTag tag = (SharingSonTag) getIntent().getSerializableExtra("tag");
            getSupportFragmentManager().beginTransaction().add(R.id.caselist_container, SharingFilterResultFragment.newInstance(tag)).commit();
        }
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public void onReload() {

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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection is passed on; only home also closes
        // the screen.
        return true;
    }
}

/*
 * Hosts the worthiness list fragment in the shared list screen, hides the menu, and opens the tag
 * filter screen when the base class asks for a filter.
 */
package com.melvodex.app.ui.worthiness;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melvodex.app.R;
import com.melvodex.app.ui.BaseListActivity;
import com.melvodex.app.util.UmengUtil;

public class WorthinessListActivity extends BaseListActivity {

    @Override
    protected int getMenuResId() {
        return R.menu.menu_case_fragment;
    }

    @Override
    protected boolean isShowMenu() {
        return false;
    }

    @Override
    protected Fragment getFragment() {
        return new WorthinessListFragment();
    }

    @Override
    protected void doFilter() {
        UmengUtil.onEvent(this, "worthiness-page", "button-click", "点击筛选");
        Intent it = new Intent(this, WorthinessFilterActivity.class);
        startActivity(it);
    }

    @Override
    public String getSubClassType() {
        return "worthiness-page";
    }

}

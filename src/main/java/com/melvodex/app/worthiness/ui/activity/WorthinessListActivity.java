/*
 * List screen for worthiness guides that hosts WorthinessListFragment, hides the base menu and
 * sends its filter action to WorthinessFilterActivity.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melvodex.app.R;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.ui.BaseListActivity;
import com.melvodex.app.worthiness.ui.fragment.WorthinessListFragment;

/**
 * 值得
 */
public class WorthinessListActivity extends BaseListActivity {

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
		startActivity(new Intent(this, WorthinessFilterActivity.class));
	}

	@Override
	protected int getMenuResId() {
		return R.menu.menu_case_fragment;
	}

	@Override
	public String getSubClassType() {
		return "worthiness-page";
	}
}

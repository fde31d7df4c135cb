/*
 * Abstract base for detail fragments, each of which must expose its scrolling view.
 */
package com.melvodex.app.commodity.ui.fragment;

import android.view.View;

import com.melvodex.app.ui.BaseFragment;

/**
 * 帖子详情页面
 *
 */

public abstract class BaseDetailSharingFragment extends BaseFragment {
    abstract public View getScrollView();
}

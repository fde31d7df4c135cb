package com.melvodex.app.ui.worthiness;

/**
 * 值得 list of the older WorthinessListActivity: the same feed as the current
 * worthiness.ui.fragment.WorthinessListFragment, whose views and requests it uses unchanged.
 */
public class WorthinessListFragment extends com.melvodex.app.worthiness.ui.fragment.WorthinessListFragment {
}

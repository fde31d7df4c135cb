/*
 * Abstract fragment base requiring every subclass to return a View from getScrollView.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.view.View;

import com.melvodex.app.ui.BaseFragment;

public abstract class BaseDetailSharingFragment extends BaseFragment {

    public abstract View getScrollView();

}

/*
 * Holder with no bound views or listeners; its item view is used as it is.
 */
package com.melvodex.app.view.holder;

import android.view.View;

import com.melvodex.app.adapter.AppBaseAdapter;

/**
 * Description : 间隔布局
 */
public class NineBgSeparateHolder extends AppBaseAdapter.BaseContentHolder {
    public NineBgSeparateHolder(View itemView) {
        super(itemView);
    }
}

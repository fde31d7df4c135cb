/*
 * Click listener holding one DrawerLayout; each click is reported to the VdsAgent analytics hook
 * and then opens the drawer at the start edge.
 */
package com.melvodex.app.common.listener;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NavigationOpenClickListener implements View.OnClickListener {

    private DrawerLayout drawerLayout;

    public NavigationOpenClickListener(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        drawerLayout.openDrawer(Gravity.START);
    }
}

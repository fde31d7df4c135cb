/*
 * Wires the four share buttons inside a ShareView to its click handlers and can undo that wiring.
 * The constructor looks up each button by id and sets a debouncing listener that calls the
 * matching ShareView method. unbind removes those listeners and drops all references, and it can
 * succeed once per instance.
 */
package com.melvodex.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

/**
 * ShareView的ViewBinding
 */

public class ShareView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ShareView target;

    /**
     * Fields follow the handler name, not the id: this one holds share_to_friend and the next
     * holds share_to_weixin.
     */
    private View viewShareToWeixin;
    private View viewShareToFriend;
    private View viewShareToWeibo;
    private View viewShareToQq;

    @UiThread
    public ShareView_ViewBinding(ShareView target) {
        // Uses the ShareView itself as the root for the id lookups.
        this(target, target);
    }

    @UiThread
    public ShareView_ViewBinding(final ShareView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, so a layout lacking any of
        // these buttons fails here; the string names the method in that error.
        view = Utils.findRequiredView(source, R.id.share_to_friend, "method 'onShareToWeixin'");
        viewShareToWeixin = view;
        // The debouncing listener ignores further clicks until it is re-enabled on the main loop
        // after the first, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShareToWeixin();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_to_weixin, "method 'onShareToFriend'");
        viewShareToFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShareToFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_to_weibo, "method 'onShareToWeibo'");
        viewShareToWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShareToWeibo();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_to_qq, "method 'onShareToQQ'");
        viewShareToQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShareToQQ();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated call throws above instead of touching the nulled views.
        target = null;

        // Removing the listeners stops taps from reaching the ShareView once it is unbound.
        viewShareToWeixin.setOnClickListener(null);
        viewShareToWeixin = null;
        viewShareToFriend.setOnClickListener(null);
        viewShareToFriend = null;
        viewShareToWeibo.setOnClickListener(null);
        viewShareToWeibo = null;
        viewShareToQq.setOnClickListener(null);
        viewShareToQq = null;
    }
}

/*
 * Looks up DoubanLoginWebViewActivity's progress bar and web view container by id and assigns them
 * to its fields; no click handlers are set. unbind nulls both fields once and throws on a repeat
 * call.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DoubanLoginWebViewActivity_ViewBinding implements Unbinder {
	private DoubanLoginWebViewActivity target;

	@UiThread public DoubanLoginWebViewActivity_ViewBinding(DoubanLoginWebViewActivity target) {
		// Binds against the window's decor view, so the content view must be set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DoubanLoginWebViewActivity_ViewBinding(DoubanLoginWebViewActivity target, View source) {
		this.target = target;

		// Each lookup fails at once if its id is missing or the view is not of the named type.
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
		target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", LinearLayout.class);
	}

	@Override @CallSuper public void unbind() {
		DoubanLoginWebViewActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mProgressBar = null;
		target.mWebViewContainer = null;
	}
}

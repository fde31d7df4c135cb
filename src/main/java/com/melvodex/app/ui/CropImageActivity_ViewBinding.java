/*
 * Binds CropImageActivity's crop view and reset text by id. A tap on the reset text calls onReset,
 * and repeat taps are debounced. unbind clears both fields and the listener, and throws if called
 * a second time.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.melvodex.app.R;

public class CropImageActivity_ViewBinding implements Unbinder {
	private CropImageActivity target;

	private View view2131297541;

	@UiThread public CropImageActivity_ViewBinding(CropImageActivity target) {
		// Uses the decor view, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or wrong view type fails here at bind time rather than on first use.
		target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onReset'");
		target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
		view2131297541 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onReset();
			}
		});
	}

	@Override @CallSuper public void unbind() {
		CropImageActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mCropImageView = null;
		target.mTvReset = null;

		// Detaching the listener drops its reference to the activity.
		view2131297541.setOnClickListener(null);
		view2131297541 = null;
	}
}

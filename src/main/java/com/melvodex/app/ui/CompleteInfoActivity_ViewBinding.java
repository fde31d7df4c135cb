/*
 * Binds CompleteInfoActivity's header images and name field by id. It routes clicks on both header
 * images, the finish text and the skip text to the matching activity methods. unbind clears the
 * fields and listeners set by the constructor and may run only once.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
	private CompleteInfoActivity target;

	/**
	 * Views that carry click listeners, kept so unbind can detach them.
	 */
	private View view2131296699;
	private View view2131296696;
	private View view2131297523;
	private View view2131297453;

	@UiThread public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
		// The single-argument form binds against the window's decor view, so the content view must
		// be set first.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails at once when the id is missing from the layout; the message names
		// the field and method that need it.
		view = Utils.findRequiredView(source, R.id.iv_header_empty, "field 'mIvHeaderEmpty' and method 'onAddHeader'");
		target.mIvHeaderEmpty = Utils.castView(view, R.id.iv_header_empty, "field 'mIvHeaderEmpty'", ImageView.class);
		view2131296699 = view;
		// The debouncing listener drops repeat clicks that arrive in quick succession, so a double
		// tap does not open two dialogs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAddHeader();
			}
		});
		target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
		view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onAddHeader'");
		target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
		view2131296696 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAddHeader();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onCompleteInfo'");
		view2131297453 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCompleteInfo();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onPassClick'");
		view2131297523 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPassClick();
			}
		});
	}

	@Override @CallSuper public void unbind() {
		CompleteInfoActivity target = this.target;
		// A second unbind throws instead of failing later on the already nulled fields.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mIvHeaderEmpty = null;
		target.mEtName = null;
		target.mIvHeader = null;

		// Listeners are removed so the views no longer reference the activity.
		view2131296699.setOnClickListener(null);
		view2131296699 = null;
		view2131296696.setOnClickListener(null);
		view2131296696 = null;
		view2131297523.setOnClickListener(null);
		view2131297523 = null;
		view2131297453.setOnClickListener(null);
		view2131297453 = null;
	}
}

/*
 * Click listener that opens the full-screen photo viewer activity for a list of image URLs,
 * starting at a chosen index. The list and the index are captured at construction and passed on as
 * intent extras on each click.
 */
package com.melvodex.app.common.imp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.ui.photoviewer.PhotoBigViewScanActivity;

import java.io.Serializable;
import java.util.List;

public class PictureClickListenerImp implements View.OnClickListener {
	private int index;
	private List<String> urls;

	public PictureClickListenerImp(int index, List<String> urls) {
		this.index = index;
		this.urls = urls;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
        VdsAgent.onClick(this, view);
		Intent intent = new Intent(view.getContext(), PhotoBigViewScanActivity.class);
		Bundle bundle = new Bundle();
		// The cast requires the List passed to the constructor to be Serializable, such as an
		// ArrayList; any other list throws ClassCastException when clicked.
		bundle.putSerializable("images", (Serializable) urls);
		intent.putExtra("index", index);
		intent.putExtras(bundle);
		// Starts the viewer from the clicked view's own Context, so no Context needs to be held by
		// the listener.
		view.getContext().startActivity(intent);

	}
}

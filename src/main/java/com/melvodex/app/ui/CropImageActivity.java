/*
 * Shows an image in a crop view and returns a result to the activity that started it. The "url"
 * extra names the image to load, and "from" (3 or 4) records where it came from. The confirm menu
 * item returns that "from" value as the result code to ask for a new image. tv_reset saves the
 * crop as a JPEG and returns RESULT_OK with its path, or -10 if writing fails.
 */
package com.melvodex.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.BitmapCompressUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;

import java.io.IOException;
import java.io.FileOutputStream;

/**
 * @fileName : com.melvodex.app.ui.CropImageActivity
 * @description : 裁剪图片
 */
public class CropImageActivity extends FrameActivity {
	@BindView(R.id.cropImageView) CropImageView mCropImageView;
	@BindView(R.id.tv_reset) TextView mTvReset;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	private String mImageUrl;
	/**
	 * Defaults to 3, the album source, when the extra is absent.
	 */
	private int mFrom = 3;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mImageUrl = getIntent().getStringExtra("url");

		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();

		// The crop frame cannot be dragged smaller than 200 dp.
		mCropImageView.setMinFrameSizeInDp(200);

		mImageLoader.displayImage(mImageUrl, mCropImageView, mDisplayOptions);

		mFrom = getIntent().getIntExtra("from", 3);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_filter, menu);
		// Any value other than 3 shows the retake label.
		if (mFrom == 3) {
			menu.getItem(0).setTitle(R.string.rechoose);
		} else {
			menu.getItem(0).setTitle(R.string.retakepic);
		}
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.action_ok:
				// The result code is the source value rather than RESULT_OK, so the caller
				// restarts picking or the camera.
				setResult(mFrom);
				finish();
				break;
			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}

	private void cropOk() {
		Bitmap bitmap = mCropImageView.getCroppedBitmap();
		// 保存裁剪后的图片到本地
		String filePath = BitmapCompressUtil.getFilename();
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			// JPEG at quality 80; the saved path goes back to the caller in the "url" extra.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			Intent intent = new Intent();
			intent.putExtra("url", filePath);
			setResult(RESULT_OK, intent);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(-10);
		}
		// Reached after both branches, so a result is set before the screen closes.
		finish();
	}

	@OnClick(R.id.tv_reset) public void onReset() {
		cropOk();
	}

	@Override public int getLayoutResId() {
		return R.layout.cropimage_actvity;
	}

	@Override public int getNavigationIcon() {
		return R.drawable.ic_arrow_back_black_24dp;
	}

	@Override public boolean isInitStateView() {
		return false;
	}

	@Override public void onReload() {

	}
}

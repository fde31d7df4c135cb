/*
 * Lets the user fill in a nickname and an avatar. An avatar comes from the album picker or the
 * camera and passes through CropImageActivity; the cropped file is then uploaded, and this
 * activity receives the upload events itself through UploadCallback. The request codes routed in
 * onActivityResult, together with the crop screen's result code, decide whether to upload, pick
 * again or shoot again. The nickname is checked locally and posted to the server. On success it is
 * stored in mUserInfo and the local user record, and the screen closes.
 */
package com.melvodex.app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadHeaderPictureResponse;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.publish.AlbumListActivity;
import com.melvodex.app.publish.AlbumListPicActivity;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.widget.AlterHeaderDialogManager;
import com.melvodex.app.widget.AppProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * @fileName : CompleteInfoActivity
 * @description : 完善个人信息
 */
public class CompleteInfoActivity extends FrameActivity implements UploadCallback<UploadHeaderPictureResponse> {
	/**
	 * Request code for the camera permission prompt; onRequestPermissionsResult only acts on this
	 * code.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 11;

	/**
	 * Request codes for the album picker, camera and crop screens, each routed by onActivityResult
	 * to its own handler.
	 */
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_CAMERA = 3;
	private static final int REQUEST_CROP = 4;

	/**
	 * Progress dialog for the nickname request, shown from its onStart until its onFinish.
	 */
	private AppProgressBar mProgressBar;

	@BindView(R.id.iv_header)
	ImageView mIvHeader;
	@BindView(R.id.iv_header_empty) ImageView mIvHeaderEmpty;
	@BindView(R.id.et_name) EditText mEtName;

	/**
	 * Created once in onCreate and reused for every nickname request.
	 */
	private UpdateNameCallback mUpdateNameCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StyleUtil.immersionWindow(getWindow(), false);

		mProgressBar = new AppProgressBar(this);
		mUpdateNameCallback = new UpdateNameCallback(this);
	}

	/**
	 * 添加头像
	 */
	@OnClick({R.id.iv_header, R.id.iv_header_empty}) public void onAddHeader() {
		// Both buttons dismiss the dialog before launching the next screen, so it does not stay
		// open behind the camera or picker.
		final AlterHeaderDialogManager dialogManager = new AlterHeaderDialogManager(this);
		final Dialog dialog = dialogManager.create();
		dialogManager.addOnButtonClickListener(new AlterHeaderDialogManager.OnButtonClickListener() {
			@Override public void onCamera() {
				dialog.dismiss();
				checkCameraPermission();
			}

			@Override public void onSelectPic() {
				dialog.dismiss();
				slectPic();
			}
		});
		dialog.show();
	}

	/**
	 * 完成信息
	 */
	@OnClick(R.id.tv_finish) public void onCompleteInfo() {
		// Checks run in the order empty, allowed characters, length; the first failure shows a
		// toast and returns before any request is sent.
		String input = mEtName.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			ToastUtil.toast(this, "昵称不能为空");
			return;
		}
		if (!MatcherUtil.matchInputSpaceName(input)) {
			ToastUtil.toast(this, "只能输入中文、英文数字和下划线");
			return;
		}
		try {
			// Length is counted in GBK bytes, where a Chinese character takes two and an ASCII
			// character one: 10 Chinese characters give 20 bytes and pass, 11 give 22 and are
			// rejected, and up to 20 Latin characters pass.
			if (input.getBytes("GBK").length > 20) {
				ToastUtil.toast(this, "昵称长度不能超过10个字");
				return;
			}
		} catch (Exception e) {
			// If the encoding is unavailable, the length check is skipped and the name is still
			// sent.
			e.printStackTrace();
		}

		// 提交昵称到服务器
		isLogin();
		// The response reaches the activity through mUpdateNameCallback, which holds it only
		// weakly.
		NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<BaseResponse>(this, mUpdateNameCallback);
		Map<String, String> params = new ArrayMap<>();
		isLogin();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("name", input);
		client.post("/user/SetNickname", params, BaseResponse.class);
	}

	private void checkCameraPermission() {
		// When the permission is not yet granted, the camera opens later from
		// onRequestPermissionsResult instead of here.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA },
					REQUEST_CAMERA_PERMISSION);
		} else {
			camera();
		}
	}

	/**
	 * Output location of the last camera shot, read back by onCameraToCrop instead of relying on
	 * the result intent.
	 */
	private Uri fileUri;

	private void camera() {
		Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// If no output URI can be made, or making it throws, the camera is not started and no
			// message is shown.
			fileUri =
					CameraPhotoUtil.getOutputMediaFileUri(this);
			if (fileUri != null) {
				cam.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // 设置保存路径
				startActivityForResult(cam, REQUEST_CAMERA);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void slectPic() {
		Intent photos = new Intent(this, AlbumListActivity.class);
		// Limit of one picture; only the first selected image is passed on to cropping.
		photos.putExtra("max", 1); // 最多选中张数
		startActivityForResult(photos, REQUEST_PICK);
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			// Only one permission was requested, so the first result decides; an empty array, as
			// after an interrupted prompt, counts as denied.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				camera();
			} else {
				ToastUtil.toast(this, "打开相机失败，请开启相机全选");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_PICK:
				onSelectPicFeedBack(resultCode, data);
				break;
			case REQUEST_CAMERA:
				onCameraToCrop(resultCode);
				break;
			case REQUEST_CROP:
				onCropFeedback(resultCode, data);
				break;
			default:
				break;
		}
	}

	private void onSelectPicFeedBack(int resultCode, Intent data) {
		switch (resultCode) {
			// Only RESULT_HAS_SELETED carries the selection; any other code, such as a cancel, is
			// ignored.
			case AlbumListPicActivity.RESULT_HAS_SELETED:
				// 处理选择的图片
				@SuppressWarnings("unchecked") List<ImageInfo> images =
						(List<ImageInfo>) data.getSerializableExtra("images");
				// A null or empty list starts no crop; "from" 3 tells the crop screen the image
				// came from the album.
				if (images != null && images.size() > 0) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("url", images.get(0).path);
					intent.putExtra("from", 3);
					startActivityForResult(intent, REQUEST_CROP);
				}
				break;
		}
	}

	private void onCameraToCrop(int resultCode) {
		switch (resultCode) {
			case RESULT_OK:
				// The photo is read back from fileUri, which camera() set; "from" 4 marks a camera
				// source, so the crop screen offers a retake.
				if (fileUri != null) {
					Intent intent = new Intent(CompleteInfoActivity.this, CropImageActivity.class);
					intent.putExtra("url", fileUri.toString());
					intent.putExtra("from", 4);
					startActivityForResult(intent, REQUEST_CROP);
				}
				break;
		}
	}

	private void onCropFeedback(int resultCode, Intent data) {
		// Result codes come from CropImageActivity. 3 or 4 echo its "from" value and restart album
		// picking or the camera, RESULT_OK carries the saved crop path, and -10 means saving
		// failed. Anything else, such as a back press, does nothing.
		if (resultCode == 3) {
			// 去选择图片
			slectPic();
		} else if (resultCode == 4) {
			// 去拍照
			checkCameraPermission();
		} else if (resultCode == RESULT_OK) {
			// 处理图片
			String url = data.getStringExtra("url");
			handlerCropedPicture(url);
		} else if (resultCode == -10) {
			ToastUtil.toast(this, "获取图片失败");
		}
	}

	/**
	 * Upload progress dialog, kept apart from mProgressBar. onUploadStart creates it only when none
	 * is up, so it is never shown twice.
	 */
	private AppProgressBar progressBar;

	/**
	 * Uploads the cropped file as the "pic" part together with the user's id and token; progress
	 * and the outcome arrive in this activity's onUpload methods.
	 */
	private void handlerCropedPicture(String url) {
		isLogin();
		AppUploadPicture<UploadHeaderPictureResponse> upload =
				new AppUploadPicture<UploadHeaderPictureResponse>(this,
						UploadHeaderPictureResponse.class, HostConfig.host + "/user/uploadavatar");
		upload.setUploadCallback(this);

		Map<String, String> params = new ArrayMap<String, String>();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		upload.uploadPic(params, "pic", url, false);
	}

	/**
	 * 删除剪切图片后留下的缓存文件
	 */
	private void deleteCache() {
		// Removes only the files directly inside this folder. When the folder is absent, listFiles
		// returns null and nothing happens; failed deletions are ignored.
		String url = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "melvodex/cache/";
		File file = new File(url);
		File[] listFiles = file.listFiles();
		if (listFiles != null && listFiles.length > 0) {
			for (File f : listFiles) {
				f.delete();
			}
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so no selection is passed on to other handlers.
		if (item.getItemId() == android.R.id.home) finish();
		return true;
	}

	@OnClick(R.id.tv_pass) public void onPassClick() {
		finish();
	}

	@Override public int getLayoutResId() {
		return R.layout.complete_info_activity;
	}

	@Override public int getNavigationIcon() {
		return R.drawable.ic_arrow_back_black_24dp;
	}

	@Override public boolean isInitStateView() {
		return false;
	}

	@Override public void onReload() {

	}

	@Override public void onUploadStart() {
		// 如果已经显示则不再显示
		if (progressBar == null) {
			progressBar = new AppProgressBar(this);
			progressBar.show();
		}
	}

	@Override public void onUploadProgress(long curSize, long totalSize) {

	}

	@Override public void onUploadSucceed(UploadHeaderPictureResponse response) {
		// The cache is cleared and the dialog closed before the response is checked, so both
		// happen on error and on success.
		deleteCache();

		if (progressBar != null) {
			progressBar.dismiss();
			progressBar = null;
		}

		if (response.isError()) {
			// Code -1 opens login, and the server message is still shown.
			if (response.getCode() == -1) {
				IntentUtils.login(this);
			}
			ToastUtil.toast(this, response.getMessage());
			return;
		}

		String pic = response.getPic();

		// 更新用户信息
		AppShareUtil.getInstance(this).setUserInfoChange();
		// 提示
		ToastUtil.toast(this, R.string.update_avatar_success);
		// The new avatar URL is stored in the in-memory user and persisted before the views
		// change.
		mUserInfo.setPic(pic);
		// 更新本地数据
		YDTUserInfo.save(this, mUserInfo);

		// Swaps the empty placeholder for the avatar view, then loads the returned URL into it.
		mIvHeaderEmpty.setVisibility(View.GONE);
		mIvHeader.setVisibility(View.VISIBLE);
		GlideUtil.loadAvatar(this, pic, mIvHeader);

		// 通知
		AppShareUtil.getInstance(this).setLoginStateChange();
	}

	@Override public void onUploadFailed(int code, String errMsg, int failedCount) {
		// Mirrors the success path: the cache is cleared, the error text shown, and the dialog
		// closed and reset so the next upload can show it again.
		deleteCache();

		ToastUtil.toast(this, errMsg);

		if (progressBar != null) {
			progressBar.dismiss();
			progressBar = null;
		}
	}

	/**
	 * Static and holding a weak reference, so a pending request does not keep a closed activity
	 * alive; each callback does nothing once the activity is gone.
	 */
	static class UpdateNameCallback implements RequestCallback<BaseResponse> {
		WeakReference<CompleteInfoActivity> mAct;

		public UpdateNameCallback(CompleteInfoActivity activity) {
			mAct = new WeakReference<>(activity);
		}

		@Override public void onStart() {
			if (mAct.get() == null) return;

			mAct.get().onStartUpdateName();
		}

		@Override public void onSuccess(BaseResponse response) {
			if (mAct.get() == null) return;

			mAct.get().onSuccessUpdateName(response);
		}

		@Override public void onStringReqSuccess(String response) {

		}

		@Override public void onError(VolleyError error) {
			if (mAct.get() == null) return;

			mAct.get().onErrorUpdateName(error);
		}

		@Override public void onFinish() {
			if (mAct.get() == null) return;

			mAct.get().onFinishUpdateName();
		}
	}

	private void onStartUpdateName() {
		mProgressBar.show();
	}

	private void onFinishUpdateName() {
		mProgressBar.dismiss();
	}

	private void onSuccessUpdateName(BaseResponse response) {
		// On an error response the message is shown, and code -1 also opens login; the screen
		// stays open.
		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());
			if (response.getCode() == -1) IntentUtils.login(this);
			return;
		}
		ToastUtil.toast(this, R.string.update_success);
		// The name is read again from the field, set as the hint, saved to mUserInfo and the local
		// record, and then the screen closes.
		String name = mEtName.getText().toString().trim();
		mEtName.setHint(name);
		// 用户信息改变
		AppShareUtil.getInstance(this).setUserInfoChange();
		// 更新本地保存的用户名
		mUserInfo.setUser_name(name);
		YDTUserInfo.insert(this, mUserInfo);
		finish();
	}

	private void onErrorUpdateName(VolleyError error) {
		ErrorHandle.error(this, null, true, error);
	}
}

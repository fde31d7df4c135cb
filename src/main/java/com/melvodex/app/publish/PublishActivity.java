/*
 * Lets the user compose a community post from a title, rich content with images and one tag.
 * onCreate restores the camera output Uri, reads a tag id or tag object from the intent, resolves
 * the tag from the cached list or the network, then checks storage permission before starting an
 * image loader whose rows fill the photo grid after a camera tile and an album tile. Images from
 * the grid, the album screen or the camera are appended to the RichLayout. send checks the input,
 * closes the screen and starts UploadService 200 ms later; a tag id of "0" means no tag is chosen
 * throughout.
 */
package com.melvodex.app.publish;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.entity.CommunityTag;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.response.CommunityTagResponse;
import com.melvodex.app.upload.UploadService;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.TagDialog;
import com.melvodex.app.widget.richediter.RichLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishActivity extends PhotoPickerBaseActivity implements AdapterView.OnItemClickListener, TagDialog.OnOkClickListener, MelvodexPublishLayout.PhotoSeletedShowChangeListener, RichLayout.OnEditTextTouchListener {
    /**
     * Request code for the storage permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PEMISSION = 10;

    @Bind(R.id.layout_publish)
    LinearLayout mRootView;
    @Bind(R.id.publishlayout)
    MelvodexPublishLayout mPublishLayout;
    @Bind(R.id.view_photo)
    GridView mGridView;
    @Bind(R.id.layout_selected_show)
    View mLayoutSelected;
    @Bind(R.id.tv_selecte_num)
    TextView mTvSelectedNum;
    @Bind(R.id.richlayout)
    RichLayout mRichLayout;
    @Bind(R.id.tv_tag_info)
    TextView mTvTag;
    @Bind(R.id.layout_tag)
    LinearLayout mLayoutTag;
    @Bind(R.id.layout_add_tag)
    LinearLayout mLayoutAddTag;
    @Bind(R.id.title_et)
    EditText mEtTitle;

    /**
     * Request codes for the album screen and the camera; onActivityResult branches on them.
     */
    private final int RESULT_PICK = 20;
    private final int RESULT_CAMERA = 21;

    private TagDialog mTagDialog;

    /**
     * Tag list read from the cache or the server, in both cases with its first element removed
     * before use.
     */
    private List<CommunityTag> mTags;
    private PhotoOldAdapter mAdapter;
    /**
     * Chosen tag id, "0" when none; taken from the intent, from mTag, or from the tag dialog.
     */
    private String mTagId;
    /**
     * Camera output location; kept in the saved state because the activity can be recreated while
     * the camera app is in front, and onActivityResult reads it afterwards.
     */
    private Uri fileUri;

    private CommunityTag mTag;
    private boolean mHasFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        // getDataFromIntent has to run before initView, which reads mTagId and mTag.
        getDataFromIntent();
        mPublishLayout.setOnPhotoShowChangeListener(this);
        initView();
        // Permission is checked last; when it is already granted, image loading starts from here.
        requestPermission();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mHasFocus = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    private void initView() {
        //for EditText  focus show
        mEtTitle.setInputType(InputType.TYPE_NULL);
        // Input type TYPE_NULL keeps the keyboard from opening on focus. This listener sets a text input
        // type on the first touch and opens the keyboard itself.
        mEtTitle.setOnTouchListener(new EditTextOnTouchListener(this));
        mRichLayout.setOnEtTouchListener(this);

        mGridView.setOnItemClickListener(this);

        // The entry under this key is written by request with a 10800-second lifetime, so after it
        // expires mTags is null and a given tag id is fetched from the server.
        mTags = (List<CommunityTag>) ACache.get(this).getAsObject("communitytag_v2");
        if (mTags != null) {
            // request drops the same first element after a fresh download, so the list the dialog
            // shows is alike in both cases.
            mTags.remove(0);
        }

        // Without a tagid extra, the tag object from the intent must be present; its id becomes
        // mTagId.
        if (TextUtils.isEmpty(mTagId)) {
            mTagId = mTag.getTagid();
        } else if (mTags != null) {
            if (!mTagId.equals("0")) {
                mTag = findTag();

            }
        } else {
            // request is reached only with a non-empty mTagId, and it calls showTagInfo itself
            // once the list arrives.
            request();
        }
        showTagInfo();
    }

    /**
     * "0" shows the add-tag row; a resolved tag shows its name; an id that is not resolved yet or
     * not found leaves both rows as the layout has them.
     */
    private void showTagInfo() {
        if (mTagId.equals("0")) {
            mLayoutTag.setVisibility(View.GONE);
            mLayoutAddTag.setVisibility(View.VISIBLE);
        } else if (mTag != null) { // init tag
            mLayoutTag.setVisibility(View.VISIBLE);
            mLayoutAddTag.setVisibility(View.GONE);
            mTvTag.setText(mTag.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the camera and album tiles that onLoadFinished puts first; other
        // positions toggle a photo. With three photos checked the bar reads "确定(3)".
        if (position == 0) {
            onCamera();
        } else if (position == 1) {
            allAlbum();
        } else {
            mAdapter.updateChecked(position);
            if (mAdapter.getSeletedSize() > 0) {
                mLayoutSelected.setVisibility(View.VISIBLE);
                mTvSelectedNum.setText("确定" + "(" + mAdapter.getSeletedSize() + ")");
            } else {
                mLayoutSelected.setVisibility(View.GONE);
                // With nothing checked the bar is hidden and its text reset.
                mTvSelectedNum.setText("0");
            }
        }

    }

    /**
     * The selection comes back in onActivityResult only with result code
     * AlbumListPicActivity.RESULT_HAS_SELETED; other codes are ignored.
     */
    private void allAlbum() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        startActivityForResult(intent, RESULT_PICK);
    }

    @OnClick({R.id.layout_tag, R.id.layout_add_tag})
    public void onEditTag() {
        showTagDialog();
    }

    @OnClick(R.id.select_photo_iv)
    public void onSelectePic() {
        // hide keyboard first and not perform click event untill keyboarad
        // hidden
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                //300 for keyboad hiden
                // toggle photo view
                mPublishLayout.togglePhotoView(true);
                // Re-runs onPrepareOptionsMenu, which leaves the menu empty while the photo panel
                // is open.
                invalidateOptionsMenu();
            }
        }, 300);
    }

    @OnClick(R.id.select_camera_iv)
    public void onCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create a file to save the image
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        // set the image file name
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(cameraIntent, RESULT_CAMERA);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        // Rewinding to -1 lets the loop start from the first row even if the same cursor was
        // already walked in an earlier delivery.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // Column index 1 of each row is taken as the image path and passed through
            // pathAddPreFix.
            String path = data.getString(1);
            path = ImageInfo.pathAddPreFix(path);
            ImageInfo image = new ImageInfo(path);
            images.add(image);
        }
        // first item for camera
        ImageInfo cameraItem = new ImageInfo();
        cameraItem.setType(0);
        // second item for allalbum
        ImageInfo albumItem = new ImageInfo();
        albumItem.setType(1);

        // Grid order is camera tile, album tile, then images, which is what the position checks in
        // onItemClick rely on.
        List<ImageInfo> imagesData = new ArrayList<>();
        imagesData.add(cameraItem);
        imagesData.add(albumItem);
        imagesData.addAll(images);

        // A new adapter per load drops any checks made on the previous one.
        mAdapter = new PhotoOldAdapter(this, imagesData);
        mGridView.setAdapter(mAdapter);
    }


    @OnClick(R.id.tv_selecte_num)
    public void onSelectFinish() {
        // Images are inserted in the iteration order of the adapter's selected map.
        if (mAdapter.getSeletedSize() > 0) {
            List<ImageInfo> images = new ArrayList<>(mAdapter.getSelected().values());
            mRichLayout.addImageView(images);
        }
        // Selection is cleared and the bar hidden at once; the panel closes 300 ms later, as in
        // onSelectedCancle.
        mAdapter.clearSelected();
        mLayoutSelected.setVisibility(View.GONE);
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPublishLayout.togglePhotoView(false);
            }
        }, 300);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a camera result only RESULT_OK inserts the image; a cancelled shot adds nothing.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                mRichLayout.addImageView(fileUri.toString());
            }
        } else if (requestCode == RESULT_PICK && resultCode == AlbumListPicActivity.RESULT_HAS_SELETED) {
            // Any exception in this branch is printed and ignored; if it is thrown after the
            // images are added, the selection reset and panel close are skipped.
            try {
                List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("images");
                mRichLayout.addImageView(images);

                mAdapter.clearSelected();
                mLayoutSelected.setVisibility(View.GONE);
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPublishLayout.togglePhotoView(false);
                    }
                }, 300);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_activity;
    }

    public void getDataFromIntent() {
        Intent intet = getIntent();
        mTagId = intet.getStringExtra("tagid");
        if (TextUtils.isEmpty(mTagId)) {
            mTag = (CommunityTag) intet.getSerializableExtra("tag");
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every call and stays empty while the photo panel is open; callers
        // of invalidateOptionsMenu rebuild it when the panel changes.
        menu.clear();
        if (!mPublishLayout.isPhotoViewShow()) {
            this.getMenuInflater().inflate(R.menu.menu_filter, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar arrow goes through onBackPressed, so it closes the photo panel or asks
            // before discarding, as the back key does.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_ok:
                send();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onReload() {
    }

    /**
     * Linear scan for the first tag whose id equals mTagId; the match is marked selected, and null
     * comes back on no match or on any exception, such as a null list.
     */
    private CommunityTag findTag() {
        try {
            for (CommunityTag tag : mTags) {
                if (mTagId.equals(tag.getTagid())) {
                    tag.setSelected(true); // 设置标签选中状态
                    return tag;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void request() {
        final AppProgressBar progressBar = new AppProgressBar(this);
        // onStart shows the progress bar and onFinish dismisses it; an error response only shows
        // its message and leaves mTags unchanged.
        AppHttpClient<CommunityTagResponse> client = new AppHttpClient<CommunityTagResponse>(this, this) {
            @Override
            public void onStart() {
                progressBar.show();
            }

            @Override
            public void onSuccess(CommunityTagResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(PublishActivity.this, response.getMessage());
                } else {
                    mTags = response.getData();
                    // The list is cached before its first element is removed; initView removes the
                    // same element on every cache read.
                    ACache.get(PublishActivity.this).put("communitytag_v2", (Serializable) response.getData(), 10800);//保存3小时
                    mTags.remove(0);
                    // mTagId is non-empty here because initView calls request only in that case.
                    if (!mTagId.equals("0")) {
                        mTag = findTag();

                    }
                    showTagInfo();
                }
            }

            @Override
            public void onError(VolleyError error) {
                ErrorHandle.error(PublishActivity.this, null, true, error);
            }

            @Override
            public void onFinish() {
                progressBar.dismiss();
            }
        };
        client.get("/community/tags", null, CommunityTagResponse.class);

    }

    private void showTagDialog() {
        if (mTags == null) // 如果标签不存在，不显示
            return;
        // The dialog is built once, and mTagId is marked selected only then; later shows reuse the
        // same instance.
        if (mTagDialog == null) {
            mTagDialog = new TagDialog(this, mTags, this);
            if (!TextUtils.isEmpty(mTagId)) {
                mTagDialog.addSelected(mTagId);// 添加选中值
            }
        }
        // 点击标签
        mTagDialog.show();
    }

    @Override
    public void onOkClick(Map<Integer, CommunityTag> selecteds) {
        // Every selected entry is applied in turn, so with several the last one iterated sets the
        // name and id; null or empty means no tag, stored as "0".
        if (selecteds != null && selecteds.size() > 0) {
            mLayoutAddTag.setVisibility(View.GONE);
            mLayoutTag.setVisibility(View.VISIBLE);
            for (CommunityTag tag : selecteds.values()) {
                mTvTag.setText(tag.getName());
                mTagId = tag.getTagid();
            }
        } else {
            mLayoutAddTag.setVisibility(View.VISIBLE);
            mLayoutTag.setVisibility(View.GONE);
            mTagId = "0";
        }
    }

    private void send() {
        // Checks run in the order login, title, tag, content, network, and stop at the first that
        // fails.
        if (!isLogin()) {
            IntentUtils.login(this);
        } else {
            String title = mEtTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.toast(this, R.string.please_input_title);
            } else if (mTagId.equals("0")) {
                ToastUtil.toast(this, R.string.please_hoose_tag);
            } else {
                String content = mRichLayout.getContent();

                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toast(this, R.string.input_content);
                } else if (!NetWorkUtil.isNetworkConnected(this)) {
                    ToastUtil.toast(this, R.string.no_net_error);
                } else {
                    ToastUtil.toast(this, "帖子发送中");
                    // UploadService receives user id, token, title, content, tag id and the
                    // picture list from the RichLayout.
                    final Intent intent = new Intent(this, UploadService.class);

                    intent.putExtra("userid", mUserInfo.getUser_id());
                    intent.putExtra("token", mUserInfo.getToken());
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    intent.putExtra("tagid", mTagId);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pictures", (Serializable) mRichLayout.getPictures());
                    intent.putExtras(bundle);

                    // The activity finishes first and the service is started 200 ms later from a
                    // Handler on the main thread; intent is final so the Runnable can use it.
                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService(intent);
                        }
                    }, 200);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // 首先判断照片框是否显示
        if (mPublishLayout.isPhotoViewShow()) {
            mPublishLayout.togglePhotoView(false);
            return;
        }
        String title = mEtTitle.getText().toString().trim();
        String content = mRichLayout.getContent();
        // With no title and no content the screen closes directly only while the add-tag row is
        // visible; a chosen tag still brings up the discard prompt.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            if (mLayoutAddTag.getVisibility() == View.VISIBLE)
                super.onBackPressed();
            else {
                // In both prompts the negative button discards and finishes, while the positive
                // one only closes the dialog.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要放弃编辑？")
                        .setNegativeButton("放弃编辑", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

        } else {
            // Any title or content always asks before discarding.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要放弃编辑？")
                    .setNegativeButton("放弃编辑", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }

    }

    private void requestPermission() {
        // Images are read only after READ_EXTERNAL_STORAGE is granted; when it already is, loading
        // starts here, otherwise in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(PublishActivity.this, permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PublishActivity.this, new String[]{permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PEMISSION);
        } else {
            loadPic();
        }
    }

    private void loadPic() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loader id 0 with this activity as callbacks, so onLoadFinished fills the grid;
                // initLoader reuses an existing loader with that id.
                getLoaderManager().initLoader(0, null, PublishActivity.this);
            }
        }, 300);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PEMISSION) {
            // Only the first result is checked, matching the single permission asked for; on
            // denial the grid never gets an adapter.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPic();
            } else {
                ToastUtil.toast(this, "未能允许获取图片权限，获取图片失败");
            }
        }
    }

    @OnClick(R.id.tv_selecte_cancle)
    public void onSelectedCancle() {
        // Same reset as onSelectFinish, but without inserting images.
        mLayoutSelected.setVisibility(View.GONE);
        mAdapter.clearSelected();
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPublishLayout.togglePhotoView(false);
            }
        }, 300);
    }

    @Override
    public void onPhotoSeletedShowChange(boolean isShow) {
        // Returns early when the view field is not bound.
        if (mLayoutSelected == null) {
            return;
        }
        if (!isShow) {
            mLayoutSelected.setVisibility(View.GONE);
        } else {
            // The bar comes back only if an adapter exists and has checked photos.
            if (mAdapter != null && mAdapter.getSeletedSize() > 0) {
                mLayoutSelected.setVisibility(View.VISIBLE);
            }
        }
        // Refresh the menu so it follows the panel state.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRootView != null) {

        }
    }

    @Override
    public void onEditTextTouch(View v) {
        if (mPublishLayout.isShown()) {
            mPublishLayout.togglePhotoView(false);
        }
        EditText editText = (EditText) v;
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        Global.popSoftkeyboard(this, v, true);
    }

    /**
     * Touch handler for the title field, the other half of the TYPE_NULL setup in initView.
     */
    private class EditTextOnTouchListener implements View.OnTouchListener {
        private Context mContext;

        public EditTextOnTouchListener(Context context) {
            mContext = context;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN does work, but returning true consumes every event, so the
            // EditText's own touch handling does not run while the listener is attached.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mPublishLayout.isShown()) {
                    mPublishLayout.togglePhotoView(false);
                    // isShown is true while the layout is on screen, so the listener is detached
                    // on the first touch; hiding an already hidden panel does nothing.
                    mEtTitle.setOnTouchListener(null);
                }
                EditText editText = (EditText) v;
                // Multi-line text input is set on the touched view and on mEtTitle, which are the
                // same view since this listener is attached only to mEtTitle.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                Global.popSoftkeyboard(mContext, v, true);
                mEtTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
            return true;
        }
    }

}

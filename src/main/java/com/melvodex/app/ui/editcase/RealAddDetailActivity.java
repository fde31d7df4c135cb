/*
 * Lets the user add a new section to a case, or edit an existing one: a text, an optional picture
 * with tag spots and sharing data, related sharings and a horizontal row of tags.
 * getDataFromIntent reads the launch extras and onCreate puts them on screen. Child screens for
 * picking a picture, editing it, choosing sharings and choosing tags are started for a result, and
 * onActivityResult merges what they return. On confirm, onOkClick either uploads the picture first
 * through AppUploadPicture, whose success callback then calls submitRequest with the returned id,
 * or posts straight through submitRequest. The server reply reaches onSubmitSpaceInfoSuccess
 * through SubmitSpaceInfoCallback, which stores the section locally and finishes; mIsUploading
 * blocks a second confirm while a request is in flight.
 */
package com.melvodex.app.ui.editcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.CompareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.SpaceInfoResponse;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.ui.record.AddSharingListActivity;
import com.melvodex.app.ui.record.RecordHotTagsActivity;
import com.melvodex.app.ui.record.RecordPictureTagAdapter;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.detail.CaseMatchDataExt;
import com.melvodex.app.ydtcase.entity.detail.NewCaseMatch;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the exit-dialog listener, the picture upload callback and the click listener of the
 * tag row adapter.
 */
public class RealAddDetailActivity extends FrameActivity implements WarningDialog.OnExitClickListener, UploadCallback<UploadPictureResponse>, RecyclerViewItemClickListener {


    /**
     * Required extra "guide": its title is used as the screen title, the space name and the hint
     * text, and the title "户型图" turns off sharing in the picture screens.
     */
    private GuideEntity mGuideEntity;
    /**
     * Comes from the "spaceinfo" extra when editing, or is created in onCreate with the guide
     * title when adding; onOkClick and onSubmitSpaceInfoSuccess fill it before it is updated or
     * inserted locally.
     */
    private SpaceInfo mSpaceInfo;
    private String question;
    private String questionId;
    /**
     * Prefill text from the "content" extra or from a picture screen result; it is shown only when
     * adding or when the text box is empty.
     */
    private String mContent;
    /**
     * Current picture path or URL; empty means a text-only section, and onOkClick chooses between
     * uploading and posting directly based on it.
     */
    private String mImageUrl;
    /**
     * Id of a picture already on the server; when it is set, submitData posts with this id instead
     * of uploading the picture again.
     */
    private String mMatchId;

    private boolean mIsEdit;
    /**
     * Forwarded as "start" to the picture screens; it is reset to false when the picture is
     * deleted or opened for editing.
     */
    private boolean mIsStart = false;
    private boolean mCloseTip = false;
    /**
     * Stays true only when the screen opened without a picture; on success it chooses
     * setResult(200) over the update broadcast.
     */
    private boolean mIsAddContentDirect = true;
    /**
     * Set while an upload or submit is pending so that onOkClick ignores repeated taps; the finish
     * and failure callbacks clear it.
     */
    private boolean mIsUploading = false;
    /**
     * Set by picture screen results; when true, onBackPressed asks before leaving even if the text
     * and picture match the snapshot.
     */
    private boolean mChangeSharing = false;

    @BindView(R.id.iv_preview)
    SimpleDraweeView mIvPreview;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.add_picture)
    View mAddPictureContainer;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_delete)
    ImageView mIvDel;
    @BindView(R.id.tv_tag_photolist)
    TextView mTvTagNumber;
    @BindView(R.id.pic_tag_photolish)
    View mViewTagNumberContainer;
    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_real_add_question)
    TextView mTvQuestion;

    @BindView(R.id.tv_sharing_number)
    TextView mTvSharingNumber;

    /**
     * Holds the picture data (tag spots) and the extended data (related sharings, tag list);
     * getDataFromIntent replaces a null value with an empty NewCaseMatch, and onDelPicture resets
     * it.
     */
    private NewCaseMatch mCaseMatch;
    private RecordPictureTagAdapter mTagAdapter;
    private String sharings;

    /**
     * Multipart uploader for the picture, created in onCreate with this activity as its callback.
     */
    private AppUploadPicture<UploadPictureResponse> mUpLoadPicture;
    private AppProgressBar mProgressBar;

    /**
     * 编辑内容缓存
     */
    private String mCacheContent;
    /**
     * 编辑图片缓存
     */
    private String mCacheImageUrl;
    /**
     * 是否需要弹出键盘
     */
    private boolean mShowKeyBoard; 

    /**
     * Related sharings; before sending, they are turned into a map keyed by sharing id.
     */
    private List<PictureSharing> mSharings;

    /**
     * Request codes for the tag, sharing and picture-edit screens; the picture picker uses the
     * literal 500.
     */
    private static final int RC_ADD_TAGS = 400;
    private static final int RC_ADD_SHARINGS = 401;
    private static final int RC_EDIT_PICTURETAG = 402;

    /**
     * Label for the related-sharing count, e.g. 3 sharings give "3个商品"; zero shows
     * R.string.not_add_sharing.
     */
    private static final String FORMAT_SHARING_NUMBER = "%d个商品";

    @Override
    public boolean isInitStateView() {
        // Returns false so the base activity does not set up its state view.
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.realadddetail_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataFromIntent must run first, because initRecyclerView and everything below read
        // mCaseMatch, mGuideEntity and the flags it sets.
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);
        findViewById(R.id.ll_copyright).setVisibility(View.GONE);
        getDataFromIntent();
        initRecyclerView();

        // A null list is replaced with an empty one so that later clear/addAll calls in
        // onActivityResult and the sharing loops have a list to work on.
        if (mSharings != null) {
            mTvSharingNumber.setText(mSharings.size() == 0 ? getString(R.string.not_add_sharing) : String.format(FORMAT_SHARING_NUMBER, mSharings.size()));
        } else {
            mSharings = new ArrayList<PictureSharing>();
        }

        // When adding, any "spaceinfo" extra is dropped for a fresh SpaceInfo named after the
        // guide.
        if (!mIsEdit) {
            mSpaceInfo = new SpaceInfo();
            mSpaceInfo.setSpaceName(mGuideEntity.getTitle());
        }

        mProgressBar = new AppProgressBar(this);

        // Removes earlier activities from the App's stack; the "户型图" flow removes only the photo
        // picker. Any exception is swallowed.
        try {
            if ("户型图".equals(mGuideEntity.getTitle())) {
                ((App) getApplication()).popCasePhotoPickerActivity();
            } else {
                ((App) getApplication()).popNewCaseActivity();
                ((App) getApplication()).popCasePhotoPickerActivity();
            }
        } catch (Exception e) {

        }

        // The upload posts to the case editor upload endpoint, and its results come back to
        // onUploadSucceed or onUploadFailed.
        mUpLoadPicture = new AppUploadPicture<>(this, UploadPictureResponse.class, HostConfig.host + "/case/EditorUpload");
        mUpLoadPicture.setUploadCallback(this);

        // Editing takes the question, text, picture and match data from the stored SpaceInfo,
        // replacing the question extras read from the intent.
        if (mIsEdit) {
            question = mSpaceInfo.getQuestion();
            questionId = mSpaceInfo.getQuestionId();

            mEtContent.setText(mSpaceInfo.getContent());
            mImageUrl = mSpaceInfo.getImage();
            if (!TextUtils.isEmpty(mSpaceInfo.getMatchInfo())) {
                mCaseMatch = new Gson().fromJson(mSpaceInfo.getMatchInfo(), NewCaseMatch.class);
            }
        } else {
            mEtContent.setText(mContent);
        }

        /**
         * 界面展示
         */
        /**
         * 图片展示
         */
        if (!TextUtils.isEmpty(mImageUrl)) {
            // A picture at start marks this as not a direct text add, which later changes how
            // success is reported.
            showPic();
            mSpaceInfo.setImage(mImageUrl);
            mIsAddContentDirect = false;
        } else {
            mIvPreview.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.VISIBLE);
        }

        // Hidden at first; further down it is shown only when adding with a picture, because
        // editing never allows the picture to be deleted here.
        mIvDel.setVisibility(View.GONE);

        /**
         * 提问
         */
        if (question != null) {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText("糖主提问: " + question);
            mEtContent.setHint(R.string.ask_tip);
        }

        // Places the cursor at the length of the trimmed text, so typing continues after the
        // existing content.
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            mEtContent.setSelection(mEtContent.getText().toString().trim().length());
        }

        // Keyboard mode hides the picture container and makes this a text-only page; the keyboard
        // request waits 100 ms on the text box's queue instead of running at once.
        if (mShowKeyBoard) {
            hideAddPicture();
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Global.popSoftkeyboard(RealAddDetailActivity.this, mEtContent, true);
                }
            }, 100);
        } else {
            // Without a picture, the container is also hidden, so the page opens as text-only;
            // with a picture, only the delete button's visibility changes.
            if (TextUtils.isEmpty(mImageUrl)) {
                hideAddPicture();
            } else {
                mIvDel.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            }
        }

        // showHint runs after the question hint was set, so its hint is the one that stays.
        showHint();

        // Snapshot used by onBackPressed to detect unsaved text or picture changes.
        mCacheContent = mEtContent.getText().toString().trim();
        mCacheImageUrl = mImageUrl;
    }

    /**
     * Builds the horizontal tag row from the stored tag list; if the match, its extended data or
     * the list is missing, the adapter gets null.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvTags.setLayoutManager(manager);

        if (mCaseMatch != null) {
            if (mCaseMatch.getDataExt() != null) {
                if (mCaseMatch.getDataExt().getTagList() != null) {
                    mTagAdapter = new RecordPictureTagAdapter(this, mCaseMatch.getDataExt().getTagList());
                } else {
                    mTagAdapter = new RecordPictureTagAdapter(this, null);
                }
            } else {
                mTagAdapter = new RecordPictureTagAdapter(this, null);
            }
        } else {
            mTagAdapter = new RecordPictureTagAdapter(this, null);
        }

        mTagAdapter.setOnItemClickListener(this);
        mRvTags.setAdapter(mTagAdapter);

        scrollTagToLeft();

    }

    private void showHint() {

        // With no picture, guide titles listed in R.array.guidename get a hint that includes the
        // title; other titles get a generic hint. With a picture, the hint asks for a picture
        // description.
        if (TextUtils.isEmpty(mImageUrl)) {
            List<String> spaces = Arrays.asList(getResources().getStringArray(R.array.guidename));
            if (spaces.contains(mGuideEntity.getTitle())) {
                mEtContent.setHint(String.format(getResources().getString(R.string.nc_input_tip), mGuideEntity.getTitle()));
            } else {
                mEtContent.setHint(getResources().getString(R.string.nc_customer_input_tip));
            }
        } else {
            mEtContent.setHint("为图片添加描述");
        }


    }

    private void hideAddPicture() {
        mAddPictureContainer.setVisibility(View.GONE);
    }


    /**
     * Shows the rounded preview in place of the add icon and refreshes the tag-spot badge for the
     * current match data.
     */
    private void showPic() {
        mIvPreview.setVisibility(View.VISIBLE);
        mIvAdd.setVisibility(View.GONE);
        FrescoUtil.load(this, mImageUrl, mIvPreview, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        showTagNumber();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The confirm action is the layout's TextView rather than a menu item; its listener is set
        // again each time the menu is prepared.
        mTvOk.setVisibility(View.VISIBLE);
        mTvOk.setText(R.string.menu_hint_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden picture container means the text-only page, which logs its own event;
                // otherwise tongjiXXX logs the picture-page event.
                if (mAddPictureContainer.getVisibility() == View.GONE) {
                    UmengUtil.onEvent(RealAddDetailActivity.this, "ydt_008_e005", "添加文本页点击分布", "确定");
                } else {
                    tongjiXXX("确定");
                }
                onOkClick();
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed, so the unsaved-change warning applies to it too.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_ok) { // ok
            if (mAddPictureContainer.getVisibility() == View.GONE) {
                UmengUtil.onEvent(RealAddDetailActivity.this, "ydt_008_e005", "添加文本页点击分布", "确定");
            } else {
                tongjiXXX("确定");
            }
            onOkClick();
        }

        return true;
    }

    /**
     * Validates, copies the form into mSpaceInfo and chooses the submit path; it does nothing
     * while an upload or submit is pending.
     */
    private void onOkClick() {
        if (mIsUploading) {
            return;
        }

        // Keyboard mode needs text or a picture. Otherwise, only the picture page (container
        // visible) needs a picture, so a text-only page opened without the keyboard skips both
        // checks.
        if (mShowKeyBoard) {
            if (TextUtils.isEmpty(mEtContent.getText().toString().trim()) && TextUtils.isEmpty(mImageUrl)) {
                ToastUtil.toast(RealAddDetailActivity.this, "请输入文字");
                return;
            }
        } else {
            if (mAddPictureContainer.getVisibility() != View.GONE && TextUtils.isEmpty(mImageUrl)) {
                ToastUtil.toast(RealAddDetailActivity.this, "请添加图片");
                return;
            }
        }

        tongjiXXX("有添加文字");

        if (!TextUtils.isEmpty(mMatchId)) {
            mSpaceInfo.setMatchId(mMatchId);
        }

        mSpaceInfo.setContent(mEtContent.getText().toString().trim());
        mSpaceInfo.setImage(mImageUrl);
        // submitRequest always sends "match_data", so a null value is replaced with an empty
        // string here.
        if (TextUtils.isEmpty(sharings)) {
            sharings = "";
        }

        Gson gson = new Gson();
        mSpaceInfo.setMatchInfo(gson.toJson(mCaseMatch));

        // When editing with the original image unchanged, the stored match id is sent as is; a
        // removed image sends "0"; a new image goes through submitData, which may upload it. New
        // sections always go through submitData.
        if (mIsEdit) {// 编辑内容
            if (!TextUtils.isEmpty(mSpaceInfo.getOriginImage()) && mSpaceInfo.getOriginImage().equals(mImageUrl)) { // 原图未编辑
                submitRequest(mSpaceInfo.getMatchId());
            } else {
                if (TextUtils.isEmpty(mImageUrl)) {
                    submitRequest("0");
                } else {
                    submitData();
                }

            }
        } else { // 新建提交数据
            submitData();
        }
    }

    /**
     * Three cases: no picture posts with an empty match id; a picture without mMatchId is uploaded
     * first; a picture with mMatchId posts with that id. The progress bar shown here is dismissed
     * by the finish or failure callbacks.
     */
    private void submitData() {
        if (!isLogin()) {
            return;
        }

        mProgressBar.show();

        // sharings is rebuilt from the current picture data each time, replacing any value set by
        // earlier screen results.
        PictureUploadData data = mCaseMatch.getData();
        if (data != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            sharings = gson.toJson(data);
        } else {
            sharings = "";
        }


        if (TextUtils.isEmpty(mImageUrl)) {
            submitRequest("");
        } else if (TextUtils.isEmpty(mMatchId)) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            params.put("show_sharing", "1");
            if (!TextUtils.isEmpty(sharings)) {
                params.put("data", sharings);
            }

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Sharings are keyed by id, so two entries with the same id become one: the later one
            // replaces the earlier.
            if (mSharings != null && mSharings.size() > 0) {
                ArrayMap<String, PictureSharing> sharingMap = new ArrayMap<>();

                for (int i = 0; i < mSharings.size(); i++) {
                    PictureSharing sharing = mSharings.get(i);
                    sharingMap.put(sharing.getSharingId(), sharing);
                }
                params.put("relate_sharings", gson.toJson(sharingMap));
            }

            // Tags are sent only when the adapter holds at least two entries; a single entry is
            // not sent.
            if (mTagAdapter.getData() != null && mTagAdapter.getData().size() > 1) {
                params.put("tag_list", gson.toJson(mTagAdapter.getData()));
            }

            // Set before the upload starts; onUploadSucceed keeps it set on success so the
            // follow-up submitRequest stays guarded.
            mIsUploading = true;
            mUpLoadPicture.uploadPic(params, "imgfile", CameraPhotoUtil.getUriPath(mImageUrl), true);
        } else {
            submitRequest(mMatchId);
        }

    }

    /**
     * Posts to updateSection with the section id when editing, or to addSection with the case id
     * and space name when adding; the match id, match data, related sharings, tags, trimmed text,
     * user credentials and optional question are added to both.
     */
    private void submitRequest(String matchId) {
        isLogin();
        // The callback holds the activity only weakly, so replies that arrive after the activity
        // is collected are dropped.
        NoLeakHttpClient<SpaceInfoResponse> client = new NoLeakHttpClient<>(this, new SubmitSpaceInfoCallback(this));
        ArrayMap<String, String> params = new ArrayMap<>();
        String path;
        if (mIsEdit) { // 编辑内容
            path = "/newcase/updateSection";

            params.put("section_id", mSpaceInfo.getSectionId());
        } else { // 添加内容
            path = "/newcase/addSection";
            params.put("case_id", AppShareUtil.getInstance(this).getCaseId());
            params.put("space", mGuideEntity.getTitle());
        }
        params.put("match_data", sharings);
        params.put("match_id", matchId);

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (mSharings != null && mSharings.size() > 0) {
            ArrayMap<String, PictureSharing> sharingMap = new ArrayMap<>();

            for (int i = 0; i < mSharings.size(); i++) {
                PictureSharing sharing = mSharings.get(i);
                sharingMap.put(sharing.getSharingId(), sharing);
            }
            params.put("relate_sharings", gson.toJson(sharingMap));
        }

        if (mTagAdapter.getData() != null && mTagAdapter.getData().size() > 1) {
            params.put("tag_list", gson.toJson(mTagAdapter.getData()));
        }

        params.put("text", mEtContent.getText().toString().trim());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());

        if (!TextUtils.isEmpty(question)) {
            params.put("question", question);
        }

        client.post(path, params, SpaceInfoResponse.class);
    }

    /**
     * Clears the picture together with its match data and sharing JSON, and detaches the old
     * drawable's callback before emptying the preview; mMatchId is not changed here.
     */
    @OnClick(R.id.iv_delete)
    public void onDelPicture() {
        tongjiXXX("删除图片");

        mIsStart = false;
        mImageUrl = "";
        mCaseMatch = new NewCaseMatch();
        sharings = "";

        Drawable drawable = mIvPreview.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
            mIvPreview.setImageDrawable(null);
            mIvPreview.setImageBitmap(null);
        }
        mIvDel.setVisibility(View.GONE);
        mIvPreview.setVisibility(View.GONE);
        mIvAdd.setVisibility(View.VISIBLE);

        mViewTagNumberContainer.setVisibility(View.GONE);
        mTvTagNumber.setText("");

    }

    @OnClick(R.id.iv_preview)
    public void onPreview() {
        // Tapping the preview opens the picture editor for the current image.
        onEditSharing();
    }

    @OnClick(R.id.btn_add_sharing)
    public void onAddSharingClick() {
        // The current sharings go along as a Serializable list so that the list screen can mark
        // them; the result replaces mSharings in onActivityResult.
        Intent intent = new Intent(this, AddSharingListActivity.class);
        if (mSharings != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("has_added_sharing", (Serializable) mSharings);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, RC_ADD_SHARINGS);
    }

    @OnClick(R.id.add_picture)
    public void onAddPic() {
        // Opens the picker with request code 500; the "户型图" guide turns off adding sharings there.
        Intent intent = new Intent(this, SelectPictureActivity.class);
        intent.putExtra("update", true);
        intent.putExtra("start", mIsStart);
        intent.putExtra("tip_closed", false);
        if ("户型图".equals(mGuideEntity.getTitle())) {
            intent.putExtra("add_sharing", false);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("guide", mGuideEntity);
        intent.putExtras(bundle);

        startActivityForResult(intent, 500);
    }

    /**
     * Opens the picture editor with the image, the current picture data (an empty
     * PictureUploadData when there is none), the match id and this screen's flags; the result
     * comes back under RC_EDIT_PICTURETAG.
     */
    private void onEditSharing() {
        mIsStart = false;
        Intent intent = new Intent(this, PhotoRotateActivity.class);
        intent.putExtra("img", mImageUrl);

        if (mCaseMatch != null) {
            Bundle bundle = new Bundle();
            if (mCaseMatch.getData() != null) {
                bundle.putSerializable("data", mCaseMatch.getData());
            } else {
                bundle.putSerializable("data", new PictureUploadData());
            }

            intent.putExtras(bundle);
        }

        intent.putExtra("update", true);
        intent.putExtra("start", mIsStart);
        intent.putExtra("matchId", mMatchId);

        intent.putExtra("fromnewcase", true);
        intent.putExtra("editfromusercenter", false);
        intent.putExtra("tip_closed", false);

        intent.putExtra("showtip", true);
        intent.putExtra("editcontent", mIsEdit);

        if ("户型图".equals(mGuideEntity.getTitle())) {
            intent.putExtra("add_sharing", false);
        }

        startActivityForResult(intent, RC_EDIT_PICTURETAG);
    }

    /**
     * Reads the launch extras. The "spaceinfo" match id replaces the "matchId" extra when it is
     * not empty, "sharinginfo" replaces the parsed picture data, and stored related sharings are
     * copied into mSharings in the map's iteration order.
     */
    public void getDataFromIntent() {
        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra("img");
        mMatchId = intent.getStringExtra("matchId");

        if (intent.hasExtra("spaceinfo")) {
            mSpaceInfo = (SpaceInfo) intent.getSerializableExtra("spaceinfo");
            if (!TextUtils.isEmpty(mSpaceInfo.getMatchId())) {
                mMatchId = mSpaceInfo.getMatchId();
            }

            mCaseMatch = new Gson().fromJson(mSpaceInfo.getMatchInfo(), NewCaseMatch.class);
        }

        if (mCaseMatch == null) {
            mCaseMatch = new NewCaseMatch();
        }

        if (intent.hasExtra("sharinginfo")) {
            PictureUploadData pictureUploadData = (PictureUploadData) intent.getSerializableExtra("sharinginfo");
            mCaseMatch.setData(pictureUploadData);
        }

        if (mCaseMatch.getDataExt() != null) {
            Map<String, PictureSharing> sharings = mCaseMatch.getDataExt().getRelateSharings();
            if (sharings != null) {
                Iterator<PictureSharing> iterator = sharings.values().iterator();
                if (mSharings == null) {
                    mSharings = new ArrayList<PictureSharing>();
                }

                while (iterator.hasNext()) {
                    mSharings.add(iterator.next());
                }
            }
        }

        question = intent.getStringExtra("question");
        questionId = intent.getStringExtra("questionId");
        // The "guide" extra is used right away through getTitle, so it must be present.
        mGuideEntity = (GuideEntity) intent.getSerializableExtra("guide");
        setAppTitle(mGuideEntity.getTitle());

        mIsEdit = intent.getBooleanExtra("isedit", false);

        mIsStart = intent.getBooleanExtra("start", false);
        mCloseTip = intent.getBooleanExtra("tip_closed", false);

        mContent = intent.getStringExtra("content");

        mShowKeyBoard = intent.getBooleanExtra("showkeyboard", false);
    }


    /**
     * Logging errors are caught and printed so that they cannot block navigation.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mAddPictureContainer.getVisibility() == View.GONE) {
                UmengUtil.onEvent(RealAddDetailActivity.this, "ydt_008_e005", "添加文本页点击分布", "返回");
            } else {
                tongjiXXX("返回");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks before leaving when a picture screen changed sharings, or when the trimmed text or
        // the picture differs from the onCreate snapshot; otherwise it leaves normally.
        if (mChangeSharing || !CompareUtil.compareTwoStr(mEtContent.getText().toString().trim(), mCacheContent) ||
                !CompareUtil.compareTwoStr(mImageUrl, mCacheImageUrl)) {
            WarningDialog warningDialog = new WarningDialog(RealAddDetailActivity.this, getString(R.string.warning_exit_record), "取消", "退出");
            warningDialog.setOnExitClickListener(this);
            warningDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onExit() {
        // Called from the warning dialog's exit choice; finishes without saving.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns 100 or PhotoRotateActivity.RESULT_ROTATE; both carry the image path,
        // and data is read without a null check.
        if (requestCode == RC_EDIT_PICTURETAG) {
            if (resultCode == 100 || resultCode == PhotoRotateActivity.RESULT_ROTATE) {
                String img = data.getStringExtra("img");
                updatePic(img);
                if (data.hasExtra("sharinginfo")) {
                    PictureUploadData pictureUploadData = (PictureUploadData) data.getSerializableExtra("sharinginfo");
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    // For "户型图" the returned data is not stored in mCaseMatch, but its JSON still
                    // replaces sharings.
                    if (pictureUploadData != null && !"户型图".equals(mGuideEntity.getTitle())) {
                        mCaseMatch.setData(pictureUploadData);
                    }
                    if (pictureUploadData != null) {
                        sharings = gson.toJson(pictureUploadData);
                    }
                    showTagNumber();
                }

                if ("户型图".equals(mGuideEntity.getTitle())) {
                }

                // The match id and content are taken from the result as given, so a result without
                // "matchId" sets mMatchId to null, and a later submitData then uploads the
                // picture.
                mMatchId = data.getStringExtra("matchId");
                mContent = data.getStringExtra("content");

                // The returned content fills the text box only when it is empty, so typed text is
                // kept.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    mEtContent.setText(mContent);
                    mEtContent.setSelection(mEtContent.getText().length());
                }

                mChangeSharing = data.getBooleanExtra("changesharing", false);

                if (data.hasExtra("guide")) {
                    mGuideEntity = (GuideEntity) data.getSerializableExtra("guide");
                }

                // After updatePic, an empty returned path hides the picture container and turns
                // the page into text-only.
                if (TextUtils.isEmpty(mImageUrl)) {
                    hideAddPicture();
                } else {
                    mIvDel.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
                }

                showHint();
            }
        } else if (RC_ADD_TAGS == requestCode) {
            if (resultCode == 200) {
                // The tag screen returns 200 with the full new tag list, which replaces the
                // adapter data.
                List tags = (List) data.getSerializableExtra("recordtags");
                mTagAdapter.refresh(tags);
                scrollTagToLeft();
            }
        } else if (RC_ADD_SHARINGS == requestCode) {
            if (resultCode == 200) {
                // mSharings is cleared and refilled rather than replaced, keeping the same list
                // object.
                List<PictureSharing> sharings = (List<PictureSharing>) data.getSerializableExtra("sharings");
                mSharings.clear();
                mSharings.addAll(sharings);
                mTvSharingNumber.setText(mSharings.size() == 0 ? getString(R.string.not_add_sharing) : String.format(FORMAT_SHARING_NUMBER, mSharings.size()));
            }
        } else if (requestCode == 500) {
            // Same merge as the editor result, except that only 100 is accepted and mChangeSharing
            // is always set, since a picker result always counts as a change.
            if (resultCode == 100) {
                String img = data.getStringExtra("img");
                updatePic(img);
                if (data.hasExtra("sharinginfo")) {
                    PictureUploadData pictureUploadData = (PictureUploadData) data.getSerializableExtra("sharinginfo");
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    if (pictureUploadData != null && !"户型图".equals(mGuideEntity.getTitle())) {
                        mCaseMatch.setData(pictureUploadData);
                    }
                    if (pictureUploadData != null) {
                        sharings = gson.toJson(pictureUploadData);
                    }
                    showTagNumber();
                }

                mMatchId = data.getStringExtra("matchId");
                mContent = data.getStringExtra("content");

                mChangeSharing = true;

                if (TextUtils.isEmpty(mImageUrl)) {
                    hideAddPicture();
                } else {
                    mIvDel.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
                }

                showHint();
            }
        }
    }

    /**
     * Scrolls the tag row to its last item 80 ms later, e.g. 5 items scroll to position 4; 3 or
     * fewer items do not scroll.
     */
    private void scrollTagToLeft() {
        // 标签不超过3个时不滚动
        if (mTagAdapter.getItemCount() <= 3) {
            return;
        }

        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvTags.smoothScrollToPosition(mTagAdapter.getItemCount() - 1);
            }
        }, 80);
    }

    /**
     * Sets the current picture and refreshes the preview and tag badge; it does not change the
     * delete or container visibility.
     */
    public void updatePic(String path) {
        mImageUrl = path;
        showPic();
    }


    /**
     * The add path already showed the progress bar in submitData, but editing can reach
     * submitRequest directly from onOkClick, so it is shown here.
     */
    private void onSubmitSpaceInfoStart() {
        if (mIsEdit) {
            mProgressBar.show();
        }
    }

    /**
     * A null response is ignored. Error code -1 sends the user to login. On success, the server's
     * section id and image go into mSpaceInfo, the current sharings and tags are written into the
     * match data, and the section is saved locally before the screen finishes.
     */
    private void onSubmitSpaceInfoSuccess(SpaceInfoResponse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());

            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }

        } else {
            mSpaceInfo.setSectionId(response.getData().getSectionId());
            mSpaceInfo.setImage(response.getData().getImage());

            mSpaceInfo.setQuestion(question);
            mSpaceInfo.setQuestionId(questionId);
            mSpaceInfo.setCaseId(AppShareUtil.getInstance(this).getCaseId());

            // Missing extended data is created here so that the sharings and tags can always be
            // stored in the saved match info.
            CaseMatchDataExt dataExt = mCaseMatch.getDataExt();
            if (dataExt == null) {
                dataExt = new CaseMatchDataExt();
                mCaseMatch.setDataExt(dataExt);
            }
            if (mSharings != null) {
                ArrayMap<String, PictureSharing> sharingArrayMap = new ArrayMap<String, PictureSharing>();
                for (PictureSharing sharing : mSharings) {
                    sharingArrayMap.put(sharing.getSharingId(), sharing);
                }
                dataExt.setRelateSharings(sharingArrayMap);
            }
            dataExt.setTagList(mTagAdapter.getData());

            mSpaceInfo.setMatchInfo(new Gson().toJson(mCaseMatch));

            // Editing updates the existing local record; adding inserts a new one.
            if (mIsEdit) {
                mSpaceInfo.update(this);
            } else {
                mSpaceInfo.insert(this);
            }

            Global.deleteUploadCacheFile();

            // A direct text add reports 200 to the caller; a picture start sends the update
            // broadcast instead.
            if (mIsAddContentDirect) {
                setResult(200);
            } else {
                sendBroadcast(new Intent("com.yidotuang.app.updateitem"));
            }

            if (mGuideEntity != null && "户型图".equals(mGuideEntity.getTitle())) {
                AppShareUtil.getInstance(this).setPublishCaseSuccess(true);
            }
            UserCaseIdInfo.updateDraftByCaseId(this, AppShareUtil.getInstance(this).getCaseId(), response.getData().getEdited());
            finish();
        }
    }

    public void onSubmitSpaceInfoError(VolleyError error) {
        // Network errors only show a toast; mIsUploading and the progress bar are reset in
        // onSubmitSpaceInfoFinish.
        ErrorHandle.errorToast(this, error);
    }

    public void onSubmitSpaceInfoFinish() {
        // Runs after every submit, success or failure, so a new confirm is accepted again.
        mIsUploading = false;
        mProgressBar.dismiss();
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadProgress(long l, long l1) {

    }

    @Override
    public void onUploadSucceed(UploadPictureResponse response) {
        // On an error response the flag stays cleared and the progress bar is dismissed; on
        // success it is set again before the follow-up submit.
        mIsUploading = false;
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            mProgressBar.dismiss();
        } else {
            mIsUploading = true;
            // The draft time is in seconds plus the stored time difference, e.g. 5000 ms and a
            // difference of 3 give "8".
            UserCaseIdInfo.updateDraftByCaseId(this, AppShareUtil.getInstance(this).getCaseId(), "" + (System.currentTimeMillis() / 1000 + AppShareUtil.getInstance(this).getTimeDiff()));
            // The server's data id becomes the match id of both the local record and the section
            // request.
            mSpaceInfo.setMatchId(response.getDataId());
            submitRequest(response.getDataId());
        }
    }

    @Override
    public void onUploadFailed(int code, String error, int uploadingImageSize) {
        // A failed upload clears the guard and dismisses the progress bar so that the user can
        // confirm again.
        mIsUploading = false;
        ToastUtil.toast(this, error);
        mProgressBar.dismiss();
    }

    @Override
    public void onDialogCancle() {

    }

    @Override
    public void onItemClick(Object data, int position) {
        // A null item means the row's add entry; it opens the tag screen with the current tags
        // when there are any.
        if (data == null) {
            Intent intent = new Intent(RealAddDetailActivity.this, RecordHotTagsActivity.class);
            if (mTagAdapter.getData().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("recordtags", (Serializable) mTagAdapter.getData());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, RC_ADD_TAGS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picture container's visibility tells the text-only page from the picture page for
        // the view event.
        if (mAddPictureContainer.getVisibility() == View.GONE) {
            UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "纯文本编辑页");
        } else {
            UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "图文编辑页");
        }
    }

    /**
     * Logs a click on the picture page only, with separate labels for editing and for a new
     * section; on the text-only page it returns without logging.
     */
    private void tongjiXXX(String lable) {
        if (mAddPictureContainer.getVisibility() == View.GONE) {
            return;
        }
        if (mIsEdit) {
            UmengUtil.onEvent(RealAddDetailActivity.this, "ydt_008_e005", "图文编辑页点击分布-编辑", lable);
        } else {
            UmengUtil.onEvent(RealAddDetailActivity.this, "ydt_008_e005", "图文编辑页点击分布-新图文", lable);
        }
    }

    /**
     * Shows the number of tag spots on the picture, e.g. 2 spots show "2"; no match, no data or no
     * spots hides the badge and clears its text.
     */
    private void showTagNumber() {
        if (mCaseMatch == null) {
            mViewTagNumberContainer.setVisibility(View.GONE);
            mTvTagNumber.setText("");
            return;
        }
        PictureUploadData pictureUploadData = mCaseMatch.getData();
        if (pictureUploadData != null) {
            if (pictureUploadData.getTag_spots() != null && pictureUploadData.getTag_spots().size() > 0) {
                mViewTagNumberContainer.setVisibility(View.VISIBLE);
                mTvTagNumber.setText(pictureUploadData.getTag_spots().size() + "");
            } else {
                mViewTagNumberContainer.setVisibility(View.GONE);
                mTvTagNumber.setText("");
            }
        } else {
            mViewTagNumberContainer.setVisibility(View.GONE);
            mTvTagNumber.setText("");
        }
    }


    /**
     * Static with a weak reference, so a pending request does not keep the activity alive; each
     * callback is forwarded only while the activity is still reachable.
     */
    static class SubmitSpaceInfoCallback implements RequestCallback<SpaceInfoResponse> {
        WeakReference<RealAddDetailActivity> weakReference;

        public SubmitSpaceInfoCallback(RealAddDetailActivity addDetailActivity) {
            weakReference = new WeakReference<RealAddDetailActivity>(addDetailActivity);
        }

        @Override
        public void onStart() {
            if (weakReference.get() != null) {
                weakReference.get().onSubmitSpaceInfoStart();
            }
        }

        @Override
        public void onSuccess(SpaceInfoResponse response) {
            if (weakReference.get() != null) {
                weakReference.get().onSubmitSpaceInfoSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weakReference.get() != null) {
                weakReference.get().onSubmitSpaceInfoError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weakReference.get() != null) {
                weakReference.get().onSubmitSpaceInfoFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }
}

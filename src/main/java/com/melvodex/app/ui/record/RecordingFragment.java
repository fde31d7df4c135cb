/*
 * Fragment for composing a record from text, one picture, optional tags, related sharings and an
 * originality switch. A new record is sent in two steps: onSubmit uploads the image with its
 * metadata through AppUploadPicture, and on upload success request() posts the text and the
 * returned data id to the publish endpoint. An edit skips the upload and posts straight to the
 * update endpoint from reqUpdateRecord. Both posts report through SubmitCallback to submitSuccess,
 * submitError or submitFinish, which close the progress bar and notify OnRecordSuccessListener.
 * The host should call the setters before the view is created, because onViewCreated reads them to
 * build the first screen. Child screens return through onActivityResult on request codes 500, 400
 * and 401.
 */
package com.melvodex.app.ui.record;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.CopyRightDialogBuilder;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.PublishDiaryRecordResponse;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.publish.CameraPhotoUtil;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.widget.YDTCollectionDialog;
import com.melvodex.app.widget.flowlayout.KeyWordFlowLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for upload results, the exit dialog, keyword picks and tag-list
 * clicks, so each of those callbacks arrives at a method of this class.
 */
public class RecordingFragment extends BaseFragment implements UploadCallback<UploadPictureResponse>, WarningDialog.OnExitClickListener, KeyWordFlowLayout.KeyWordSelectedListener,RecyclerViewItemClickListener {
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_delete)
    ImageView mIvDel;

    @BindView(R.id.iv_preview)
    SimpleDraweeView mIvPreview;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private AppProgressBar mProgressBar;
    /**
     * Path or URL of the chosen picture. Empty or null means no picture, and onSubmit then refuses
     * to send.
     */
    private String mImageUrl;
    /**
     * Topic passed in through the arguments. When present, the text box starts with it wrapped in
     * '#' marks.
     */
    private String mHuati;
    private String mContent;
    /**
     * Data id of the uploaded image, kept so that submitSuccess can hand it to the listener.
     */
    private String mDataId;
    private YDTCollectionDialog mKeyWordDialog;
    private SubmitCallback mCallback;
    private AppUploadPicture<UploadPictureResponse> mUpLoadPicture;

    private OnRecordSuccessListener mOnRecordSuccessListener;

    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    @BindView(R.id.sc_copyright)
    SwitchCompat mScCopyRight;
    @BindView(R.id.tv_tag_photolist)
    TextView mTvTagNumber;
    private List<PictureSharing> mSharings;

    @BindView(R.id.pic_tag_photolish)
    View mViewTagNumberContainer;
    private PictureUploadData mPictureUploadData;
    private String mMacthId;
    private String mGroupId;
    /**
     * Chooses the submit path: true posts an update, false uploads and then publishes. True also
     * hides the delete button.
     */
    private boolean mIsEditFromUserCenter=false;

    private RecordPictureTagAdapter mTagAdapter;

    /**
     * Request codes for the tag and sharing pickers. The picture picker and editor both use the
     * literal 500.
     */
    private static final int RC_ADD_TAGS=400;
    private static final int RC_ADD_SHARINGS=401;
    @BindView(R.id.tv_sharing_number)
    TextView mTvSharingNumber;

    /**
     * Builds the sharing-count label from the list size, e.g. a size of 3 gives "3" followed by
     * the suffix.
     */
    private static final String FORMAT_SHARING_NUMBER = "%d个商品";
    /**
     * JSON built by onSubmit and reused by reqUpdateRecord as its "data" parameter, so it must be
     * set before that call.
     */
    private String sharings = "";
    private String mOriginal = "0";
    /**
     * Passed as the "start" extra to the picture screens. Deleting the picture or opening the
     * editor resets it to false.
     */
    private boolean mIsStart = false;
    private boolean mIsCloseTip = false;

    /**
     * onCreateView reads these arguments back, so the fragment must be created here or be given
     * the same keys. Null values leave the matching fields null.
     */
    public static RecordingFragment newInstance(String imgurl, String huati, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imgurl);
        bundle.putString("huati", huati);
        bundle.putString("content", content);
        RecordingFragment instance = new RecordingFragment();
        instance.setArguments(bundle);
        return instance;
    }

    public void setPictureInfoData(PictureUploadData pictureUploadData){
        mPictureUploadData=pictureUploadData;
    }

    public void setPictureSharings(List<PictureSharing> sharings) {
        mSharings = sharings;
    }

    public void setMatchId(String matchId){
        mMacthId=matchId;
    }

    public void setGroupId(String groupId){
        mGroupId = groupId;
    }

    public void setIsStart(boolean start) {
        mIsStart = start;
    }

    public void setIsCloseTip(boolean close) {
        mIsCloseTip = close;
    }

    public void setOriginal(String original) {
        mOriginal = original;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This throws if no arguments were set. The values are read before the base class inflates
        // the layout, so they are ready when onViewCreated runs.
        Bundle bundle = getArguments();
        mImageUrl = bundle.getString("imageUrl");
        mHuati = bundle.getString("huati");
        mContent = bundle.getString("content");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setEditFromUserCenter(boolean isEditFromUserCenter){
        mIsEditFromUserCenter=isEditFromUserCenter;
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        // The keyword dialog, progress bar and uploader are created once per view. The uploader
        // posts to the fixed editor-upload path on the configured host.
        mKeyWordDialog = new YDTCollectionDialog(context, R.style.customDialog);
        mKeyWordDialog.setOnKeywordSelectedListener(this);
        mProgressBar = new AppProgressBar(getActivity());
        mUpLoadPicture = new AppUploadPicture<>(getActivity(), UploadPictureResponse.class, HostConfig.hostReal + "/apiv4/case/editorupload");
        mUpLoadPicture.setUploadCallback(this);
        mEtContent.addTextChangedListener(watcher);
        // The topic wins over plain content. For example, a topic "abc" gives the text "#abc# "
        // with the cursor at 6, after the trailing space.
        if (!TextUtils.isEmpty(mHuati)) {
            StringBuilder sb = new StringBuilder();
            sb.append("#").append(mHuati).append("# ");
            mEtContent.setText(sb.toString());
            mEtContent.setSelection(sb.toString().length());
        } else if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            mEtContent.setSelection(mContent.length());
        }
        // With no image, only the add button shows. With an image, showPic also loads the preview
        // and the tag badge.
        if (!TextUtils.isEmpty(mImageUrl)) {
            showPic();
        } else {
            mIvPreview.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.VISIBLE);
            mIvDel.setVisibility(View.GONE);
        }
        mScCopyRight.setChecked("1".equals(mOriginal));
        initRecyclerView();
        // This repeats the edit-mode hide for the no-image branch. showPic already hides the
        // button when an image is present.
        if (mIsEditFromUserCenter) {
            mIvDel.setVisibility(View.GONE);
        }
        // A null list leaves the label as the layout defines it. An empty list shows the "not
        // added" string.
        if (mSharings != null) {
            mTvSharingNumber.setText(mSharings.size() == 0 ? getString(R.string.not_add_sharing) : String.format(FORMAT_SHARING_NUMBER, mSharings.size()));
        }
        // The keyboard is raised 200 ms later, after the view has been laid out.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(getActivity(),mEtContent,true);
            }
        }, 200);
    }

    private void initRecyclerView(){
        // Tags scroll horizontally. The adapter starts with no data, so scrollTagToLeft returns at
        // once here.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        mRvTags.setLayoutManager(layoutManager);
        mTagAdapter=new RecordPictureTagAdapter(getContext(),null);
        mTagAdapter.setOnItemClickListener(this);
        mRvTags.setAdapter(mTagAdapter);
        scrollTagToLeft();
    }

    /**
     * Shows the preview in place of the add button, loads it with rounded corners on a white
     * placeholder, and refreshes the tag-count badge.
     */
    private void showPic() {
        mIvPreview.setVisibility(View.VISIBLE);
        mIvAdd.setVisibility(View.GONE);
        if (mIsEditFromUserCenter) {
            mIvDel.setVisibility(View.GONE);
        } else {
            mIvDel.setVisibility(View.VISIBLE);
        }
        FrescoUtil.load(getActivity(), mImageUrl, mIvPreview, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        showTagNumber();
    }

    /**
     * Steps run in this order: check login, store the caller's edit flag, capture the trimmed
     * text, require an image, show progress, then serialize the picture data. The progress bar
     * stays up until an upload failure, an upload error or submitFinish closes it.
     */
    public void onSubmit(final boolean isEditFromDetail,final String matchId,final String groupId){
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        mIsEditFromUserCenter=isEditFromDetail;

        // Stored in a field because the new-record path only posts the text after the upload
        // callback fires.
        mContent=mEtContent.getText().toString().trim();
        if(TextUtils.isEmpty(mImageUrl)){
            ToastUtil.toast(getActivity(),R.string.please_add_picture);
            return;
        }
        mProgressBar.show();
        // report the shown progress dialog to GrowingIO
        boolean tracked = false;
        // Each isRightClass check tests one possible type of the progress bar. The tracked flag
        // stops the checks after the first match, so at most one report is made.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
        }
        // Gson writes only fields marked @Expose. An empty string stands for "no data", and the
        // update path still sends it as "data".
        if (mPictureUploadData != null) {
            sharings = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(mPictureUploadData);
        } else {
            sharings = "";
        }
        if(mIsEditFromUserCenter){
            reqUpdateRecord(matchId,groupId);
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            // show_sharing is always "0" on this path.
            params.put("show_sharing","0");
            if(!TextUtils.isEmpty(sharings)){
                params.put("data", sharings);
            }
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            if (mSharings != null && mSharings.size() > 0) {
                // Keyed by sharing id, so two sharings with the same id collapse to the last one
                // in the list.
                Map<String, PictureSharing> map = new ArrayMap<>();
                for (int i = 0; i < mSharings.size(); i++) {
                    PictureSharing pictureSharing = mSharings.get(i);
                    map.put(pictureSharing.getSharingId(), pictureSharing);
                }
               params.put("relate_sharings", gson.toJson(map));
            }
            // Sent only when the adapter holds at least one tag.
            if (mTagAdapter.getData() != null && mTagAdapter.getData().size() > 0) {
                // The whole tag list is sent as JSON with the same @Expose-only Gson.
                params.put("tag_list", gson.toJson(mTagAdapter.getData()));
            }
            // The image goes up as the multipart field "imgfile", with the params as form fields.
            // The flow then continues in onUploadSucceed or onUploadFailed.
            mUpLoadPicture.uploadPic(params, "imgfile", CameraPhotoUtil.getUriPath(mImageUrl),true);
        }
    }

    /**
     * Edit path. It posts the stored text, the match and group ids, and the cached sharing JSON to
     * the update path. One SubmitCallback is created lazily and reused across submits.
     */
    private void reqUpdateRecord(String matchId,String groupId){
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        if(mCallback==null){
            mCallback=new SubmitCallback(this);
        }
        NoLeakHttpClient<PublishDiaryRecordResponse> client=new NoLeakHttpClient<>(RecordingFragment.this, mCallback);
        Map<String, String> params = new HashMap<>();
        params.put("text", mContent);
        params.put("group_id", groupId);
        params.put("match_id", matchId);
        params.put("data", sharings);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        // The originality flag is read from the switch at send time, as "1" or "0".
        params.put("original", mScCopyRight.isChecked() ? "1" : "0");
        client.post("/case/DailyHomeUpdate", params, PublishDiaryRecordResponse.class);
    }

    /**
     * Second step of a new record, called with the upload's data id. It posts the text, the image
     * id and the originality flag to the publish path. With no user info it only closes the
     * progress bar.
     */
    private void request(String text,String imagedatas){
        if(mUserInfo==null){
            if (mProgressBar != null) {
                mProgressBar.dismiss();
            }
            return;
        }
        if(!isLogin()){
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getContext());
            return;
        }
        if(mCallback == null){
            mCallback = new SubmitCallback(this);
        }
        // Kept so that submitSuccess can report which upload the record belongs to.
        mDataId=imagedatas;
        YDTHttpClient<PublishDiaryRecordResponse> client = new YDTHttpClient<>(RecordingFragment.this, mCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("text", text);
        params.put("images", imagedatas);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("original", mScCopyRight.isChecked() ? "1" : "0");
        client.post("/apiv4/case/dailyHomePublish",params,PublishDiaryRecordResponse.class);
    }

    /**
     * Shows a failure toast whose prefix depends on edit mode. Code -1 sends the user to login
     * only while the fragment is attached. The listener is called whether or not the response is
     * an error.
     */
    private void submitSuccess(PublishDiaryRecordResponse response){
        if (response.isError()) {
            if(mIsEditFromUserCenter){
                ToastUtil.toast(getActivity(),"修改失败："+response.getMessage());
            } else {
                ToastUtil.toast(getActivity(),"提交失败："+response.getMessage());
            }
            if (response.getCode() == -1 && isAdded()) {
                IntentUtils.login(getActivity());
            }
        }
        if(mOnRecordSuccessListener != null){
            // With no data, a new record reports false and an edit reports the inverse of isError.
            // With data, it is the inverse of isError.
            if(response.getData()==null){
                if(mIsEditFromUserCenter){
                    mOnRecordSuccessListener.onRecordSuccess(!response.isError(),mContent, "", mDataId, "");
                } else {
                    mOnRecordSuccessListener.onRecordSuccess(false,mContent, "", mDataId, "");
                }
            } else {
                // A score reward is shown only when the score is above zero. For example, score 5
                // shows the record toast, then the listener gets the case id.
                if(response.getData() !=null && response.getData().getScore()>0){
                    ToastUtil.toastRecord(getActivity(), response.getData().getScore());
                }
                // The city argument is always empty from this class.
                mOnRecordSuccessListener.onRecordSuccess(!response.isError(), mContent, "", mDataId ,response.getData().getCaseId());
            }
        }
    }

    /**
     * Runs on a network error. It closes the progress bar and shows a generic failure toast.
     */
    private void submitError(){
        if(mProgressBar !=null){
            mProgressBar.dismiss();
        }
        ToastUtil.toast(getActivity(),"提交失败");
    }

    /**
     * Runs when a request finishes. It only closes the progress bar, so a successful response with
     * an error flag still clears the spinner here.
     */
    private void submitFinish(){
        if(mProgressBar !=null){
            mProgressBar.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recording_fragment;
    }

    /**
     * Exit confirmed in the warning dialog. The host is cast to RecordingActivity, and any
     * exception from the cast or the call is printed.
     */
    @Override
    public void onExit() {
        try {
            ((RecordingActivity)getActivity()).doFinish(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogCancle() {

    }

    /**
     * Inserting adds " #kw# " at the cursor. For example, cursor 3 in "abcdef" with keyword "x"
     * gives "abc #x# def" and moves the cursor to 3 + 5 = 8. Removing deletes every "#kw#" but
     * keeps the spaces around it, and puts the cursor where the first match was.
     */
    @Override
    public void onkeywordSelected(boolean isSelected, String keyword) {
        mKeyWordDialog.dismiss();
        int cursor = mEtContent.getSelectionStart();
        StringBuilder sb = new StringBuilder(mEtContent.getText()
                .toString());
        if (isSelected) {
            String temp = " #" + keyword + "# ";
            sb.insert(cursor, temp);
            String tempText = sb.toString();
            mEtContent.setText(tempText);
            mEtContent.setSelection(cursor + temp.length());
        } else {
            String temp = "#" + keyword + "#";
            String tempText = sb.toString();
            int index = tempText.indexOf(temp);
            // With no match the text is unchanged, so the old cursor position is still in range.
            if (index >= 0) cursor = index;
            mEtContent.setText(tempText.replace(temp, ""));
            mEtContent.setSelection(cursor);
        }

    }

    @Override
    public void onUploadStart() {

    }

    /**
     * An error response ends the flow here and closes the progress bar. A success hands the stored
     * text and the upload's data id to request(), and the spinner stays up until SubmitCallback
     * finishes.
     */
    @Override
    public void onUploadSucceed(UploadPictureResponse response) {
        if(response.isError()){
            ToastUtil.toast(getActivity(), response.getMessage());
            if(response.getCode()==-1){
                IntentUtils.login(getActivity());
            }
            mProgressBar.dismiss();
        }else{
            request(mContent,response.getDataId());
        }
    }

    @Override
    public void onUploadProgress(long progress, long total) {

    }

    /**
     * Upload failure closes the progress bar and shows the uploader's message. No record request
     * is made.
     */
    @Override
    public void onUploadFailed(int code, String errorMsg, int requestCode) {
        mProgressBar.dismiss();
        ToastUtil.toast(getContext(), errorMsg);
    }

    public void onReload() {

    }

    /**
     * A null item is the adapter's add entry. It opens the hot-tags screen with the current tags,
     * when there are any, as "recordtags". Clicks on real tags are ignored.
     */
    @Override
    public void onItemClick(Object objItem, int itemType) {
        if(objItem==null){
            Intent intent=new Intent(getContext(),RecordHotTagsActivity.class);
            if(mTagAdapter.getData().size()>0){
                Bundle bundle=new Bundle();
                bundle.putSerializable("recordtags", (Serializable) mTagAdapter.getData());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent,RC_ADD_TAGS);
        }
    }

    /**
     * The badge shows the number of tag spots. It is hidden and cleared when the data is null or
     * has no spots.
     */
    private void showTagNumber(){
        if(mPictureUploadData != null){
            if (mPictureUploadData.getTag_spots()!=null && mPictureUploadData.getTag_spots().size()>0){
                mViewTagNumberContainer.setVisibility(View.VISIBLE);
                mTvTagNumber.setText(mPictureUploadData.getTag_spots().size()+"");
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
     * Clears the image path and detaches and drops the preview drawable so it no longer points
     * back to the view. Cached upload files are then deleted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImageUrl = "";
        if (mIvPreview != null) {
            Drawable drawable = mIvPreview.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            mIvPreview.setImageDrawable(null);
            mIvPreview.setImageBitmap(null);
        }
        Global.deleteUploadCacheFile();
    }

    /**
     * Opens the sharing picker with the current list, if any. The result comes back on
     * RC_ADD_SHARINGS.
     */
    @OnClick(R.id.tv_add)public void onAddSharingClick() {
        Intent intent = new Intent(getContext(), AddSharingListActivity.class);
        if (mSharings != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("has_added_sharing", (Serializable) mSharings);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,RC_ADD_SHARINGS);
    }

    @OnClick(R.id.tv_copyright_read)
    public void onCopyrightClick() {
        CopyRightDialogBuilder builder = new CopyRightDialogBuilder(getContext(), R.style.customDialog);
        builder.show();
        // report the shown dialog to GrowingIO
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/CopyRightDialogBuilder", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) builder);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CopyRightDialogBuilder", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) builder);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CopyRightDialogBuilder", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) builder);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CopyRightDialogBuilder", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) builder);
        }
    }

    /**
     * Resets only the picture state: path, tag data, preview, delete button and badge. Sharings
     * and adapter tags are kept.
     */
    @OnClick(R.id.iv_delete)
    public void onDelPicture() {
        if (!isAdded()) return;
        mIsStart = false;
        UmengUtil.onEvent(getActivity(), "ydt_008_e001", "编辑文本页点击分布", "删除照片");
        mImageUrl = "";
        mPictureUploadData = null;
        // The drawable is only cleared when one is present.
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

    @OnClick(R.id.fl_preview)
    public void onPreview() {
        onEditSharing();
    }

    /**
     * Opens the picture picker on request code 500, passing the start and tip flags.
     */
    @OnClick(R.id.fl_add)
    public void onAddPic() {
        UmengUtil.onEvent(getActivity(), "ydt_008_e001", "编辑文本页点击分布", "添加照片");
        Intent intent = new Intent(getActivity(), RecordSelectPicActivity.class);
        intent.putExtra("update", true);
        intent.putExtra("start", mIsStart);
        intent.putExtra("tip_closed", mIsCloseTip);
        startActivityForResult(intent,500);
    }

    /**
     * Opens the rotate/edit screen with the current image and, if present, its tag data. Its
     * result shares request code 500 with the picker.
     */
    public void onEditSharing() {
        mIsStart = false;
        UmengUtil.onEvent(getActivity(), "ydt_008_e001", "编辑文本页点击分布", "编辑购物单");
        Intent intent = new Intent(getActivity(), PhotoRotateActivity.class);
        intent.putExtra("img", mImageUrl);
        if(mPictureUploadData != null){
            Bundle bundle=new Bundle();
            bundle.putSerializable("data", mPictureUploadData);
            intent.putExtras(bundle);
        }
        intent.putExtra("update", true);
        intent.putExtra("start", mIsStart);
        intent.putExtra("editfromusercenter",mIsEditFromUserCenter);
        intent.putExtra("tip_closed", mIsCloseTip);
        intent.putExtra("showtip", true);
        startActivityForResult(intent, 500);
    }

    /**
     * Finishes the host at once only when the trimmed text and the image path are both empty.
     * Otherwise a warning dialog asks first, and its exit button leads to onExit.
     */
    public void canBack() {
        if(TextUtils.isEmpty(mEtContent.getText().toString().trim()) && TextUtils.isEmpty(mImageUrl)){
            ((RecordingActivity)getActivity()).doFinish(false);
        }else{
            WarningDialog dialog = new WarningDialog(getActivity(), getActivity().getString(R.string.warning_exit_record), "取消", "退出");
            dialog.setOnExitClickListener(this);
            dialog.show();
            // report the shown dialog to GrowingIO
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    public void setOnRecordSuccessListener(OnRecordSuccessListener listener){
        mOnRecordSuccessListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and editor both use request code 500, and both accept results 100 and RESULT_ROTATE.
        if (requestCode == 500) {
            if (resultCode == 100 || resultCode == PhotoRotateActivity.RESULT_ROTATE) {
                // Absent extras reset edit mode to false. updatePic shows the new picture and
                // notifies the listener before the tag data is replaced.
                String path = data.getStringExtra("img");
                mIsEditFromUserCenter = data.getBooleanExtra("editfromusercenter", false);
                updatePic(path);
                if (data.hasExtra("sharinginfo")) {
                    // Tag data is replaced only when the result carries "sharinginfo". Otherwise
                    // the previous data stays and its count is shown again.
                    mPictureUploadData = (PictureUploadData) data.getSerializableExtra("sharinginfo");
                }
                showTagNumber();
            }
        } else if (RC_ADD_TAGS == requestCode) {
            // Only result 200 is handled. The returned list replaces the adapter's tags, then the
            // list scrolls.
            if (resultCode == 200) {
                @SuppressWarnings("unchecked")
                List spots = (List) data.getSerializableExtra("recordtags");
                mTagAdapter.refresh(spots);
                scrollTagToLeft();
            }
        } else if (RC_ADD_SHARINGS == requestCode) {
            if (resultCode == 200) {
                @SuppressWarnings("unchecked")
                List<PictureSharing> sharings = (List<PictureSharing>) data.getSerializableExtra("sharings");
                // The existing list is cleared and refilled in place, so a list passed to
                // setPictureSharings is changed too.
                if (mSharings == null) mSharings = new ArrayList<>();
                mSharings.clear();
                mSharings.addAll(sharings);
                mTvSharingNumber.setText(mSharings.size() == 0 ? getString(R.string.not_add_sharing) : String.format(FORMAT_SHARING_NUMBER, mSharings.size()));
            }
        }
    }

    /**
     * Scrolls to the last tag, and only when there are more than three items. The 80 ms delay lets
     * the adapter lay out the new data first.
     */
    private void scrollTagToLeft(){
        if (mTagAdapter.getItemCount() <= 3) return;
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvTags.smoothScrollToPosition(mTagAdapter.getItemCount() - 1);
            }
        }, 80);
    }

    /**
     * Sets a new picture path, shows it and reports the new path to the listener.
     */
    public void updatePic(String path) {
        mImageUrl = path;
        showPic();
        if(mOnRecordSuccessListener != null){
            mOnRecordSuccessListener.onReSelectPic(mImageUrl);
        }
    }

    /**
     * onRecordSuccess receives the result flag, the submitted text, a city (always empty here),
     * the upload data id and the case id, which is empty when there is no response data.
     * onReSelectPic receives each newly chosen picture path.
     */
    public interface OnRecordSuccessListener{
        void onRecordSuccess(boolean isEditSuccess, String content, String city, String dataid, String caseid);
        void onReSelectPic(String path);
    }

    /**
     * Holds the fragment through a weak reference, so a pending request does not keep it alive.
     * Each callback does nothing once the fragment has been collected.
     */
    static class SubmitCallback implements RequestCallback<PublishDiaryRecordResponse> {
        private WeakReference<RecordingFragment> mFragment;

        public SubmitCallback(RecordingFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(PublishDiaryRecordResponse response) {
            if (mFragment.get() == null) return;
            mFragment.get().submitSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) return;
            mFragment.get().submitError();
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) return;
            mFragment.get().submitFinish();
        }
    }

    /**
     * Reports the first text change once per fragment instance. The watcher is attached before
     * onViewCreated fills in prefilled text, so a topic or passed content also counts as input.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(mHasInputContent){
                return;
            }
            UmengUtil.onEvent(getActivity(), "ydt_008_e001", "编辑文本页点击分布", "输入文字");
            mHasInputContent = true;
        }
    };

    /**
     * Set once the input event has been sent, so later edits send nothing.
     */
    private boolean mHasInputContent = false;

    /**
     * Detaches the watcher and drops it, so it fires no more events for this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mEtContent !=null && watcher!=null){
            mEtContent.removeTextChangedListener(watcher);
            watcher = null;
        }
    }
}

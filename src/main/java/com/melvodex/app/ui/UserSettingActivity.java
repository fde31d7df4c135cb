/*
 * Lets the signed-in user change their avatar, nickname, gender and bio, and shows their role
 * badge. Name, gender and bio edits are staged in three dirty flags. Any set flag shows a save
 * button, which posts all staged fields in one request; on success the fields are copied into
 * mUserInfo and stored, and the flags are cleared. Leaving the page goes through checkoutCanOut,
 * which opens a warning dialog while any flag is set. The avatar takes its own path: camera or
 * album picker, then CropImageActivity, then a multipart upload, each step resumed in
 * onActivityResult by request code. Network callbacks reach the activity only through static
 * classes holding a WeakReference.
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
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.GenderMenuDialogBuilder;
import com.melvodex.app.common.dialog.TargetDialog;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadHeaderPictureResponse;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.UserRoleDesc;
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
import com.melvodex.app.widget.UserBioDialog;
import com.melvodex.app.widget.WarningDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 用户设置页面，不需要登录。 但是到修改昵称图像及修改性别时需要用户登录。
 */
public class UserSettingActivity extends FrameActivity implements WarningDialog.OnExitClickListener, GenderMenuDialogBuilder.OnMoreMenuItemClickListener, UserBioDialog.UserBioDialogClickListener, UploadCallback<UploadHeaderPictureResponse>{


    @BindView(R.id.iv_header)
    ImageView mIvHeader;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.iv_gender)
    ImageView mIvGender;

    @BindView(R.id.tv_bio)
    TextView mTvBio;

    @BindView(R.id.tv_ok)
    TextView tv_ok;//界面右上角的完成字样,或保存



    /**
     * Together with the two flags below, this decides whether the save button shows and whether
     * leaving asks for confirmation. The flags are set by the text watcher, the gender dialog and
     * the bio dialog, and cleared only by onExit or a successful save.
     */
    private boolean mIsUpdateName = false;//昵称是否有过修改信息
    private boolean mIsUpdateGender = false;//性别是否有过修改
    private boolean mIsUpdateBio = false;//介绍是否有过修改
    /**
     * Progress bar for the profile save request, created in initView; the avatar upload uses the
     * separate progressBar below.
     */
    private AppProgressBar mProgressBar;


    /**
     * Handled in onActivityResult, where the page finishes if isLogin() then returns false.
     */
    public static final int REQUEST_CODE_SETTING = 257;

    /**
     * Bio as last accepted in the bio dialog; it differs from the stored bio while an edit is
     * unsaved, and it seeds the dialog each time it opens.
     */
    private String mCurrentBio;
    /**
     * Compared as a string: "1" shows the male icon and any other value, including null, shows the
     * female icon.
     */
    private String mCurrentCheckedGender;//当前选中的性别


    /*修改头像相关*/
    private Uri fileUri;
    /**
     * These request codes are dispatched in onActivityResult. REQUEST_CAMERA_PERMISSION is used
     * only with the runtime permission request, so it goes to onRequestPermissionsResult instead.
     */
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_CROP = 4;
    private static final int REQUEST_CAMERA_PERMISSION = 11;
    /**
     * Avatar upload progress bar, created lazily on the first upload and reused afterwards.
     */
    private AppProgressBar progressBar;

    /**
     * Created on the first gender tap and reused; onItemOneClick reads the checked value back from
     * it.
     */
    private GenderMenuDialogBuilder mGenderDialog;
    /**
     * Created once in initView and handed to each NoLeakHttpClient that updateName creates.
     */
    private UpdateNameCallback mUpdateNameCallback;//修改昵称回调

    @BindView(R.id.tv_userrole)
    TextView mTvRoleName;
    @BindView(R.id.appiv_userrole)
    AppCompatImageView mIvUserRoleIcon;
    @BindView(R.id.layout_usertarget)
    View mViewUserTarget;
    /**
     * Built on the first tap with the role data current at that moment, then reused; onDestroy
     * calls its onContextDestroy.
     */
    private TargetDialog mTargetDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        initView();
    }


    /**
     * The views are filled from mUserInfo only when isLogin() returns true; otherwise they keep
     * their layout defaults. The progress bar, text watcher and callback are created in every
     * case, so later handlers can rely on them.
     */
    private void initView() {
        if(isLogin()){
            GlideUtil.loadAvatar(this,mUserInfo.getPic(),mIvHeader);
            mTvName.setText(mUserInfo.getUser_name());
            mEtName.setHint(mUserInfo.getUser_name());
            if(TextUtils.isEmpty(mUserInfo.getBio())){
                // Placeholder text only; mCurrentBio below still takes the raw empty or null bio.
                mTvBio.setText("未填写");
            }else{
                mTvBio.setText(mUserInfo.getBio());
            }

            mCurrentCheckedGender=mUserInfo.getGender();
            if("1".equals(mCurrentCheckedGender)){
                mIvGender.setImageResource(R.drawable.ic_gender_male);
            }else{
                mIvGender.setImageResource(R.drawable.ic_gender_female);
            }

            // Starts equal to the stored bio, so the bio flag stays false until the dialog returns
            // different text.
            mCurrentBio=mUserInfo.getBio();
            showUserRole();
        }

        // The watcher is attached after the name views are filled; setting a hint does not change
        // the text, so the name flag starts false.
        mProgressBar = new AppProgressBar(this);
        mEtName.addTextChangedListener(new MyTextWatcher(this));
        mUpdateNameCallback=new UpdateNameCallback(this);
    }


    @SuppressWarnings("ResourceType")
    private void showUserRole(){
        try {
            if(Integer.parseInt(mUserInfo.getRole())>0){
                mViewUserTarget.setVisibility(View.VISIBLE);
                int typeIndex=-1;
                String role=mUserInfo.getRole();
                switch (role){
                    case "1":
                        typeIndex=0;
                        break;
                    case "2":
                        typeIndex=1;
                        break;
                    case "3":
                        typeIndex=2;
                        break;
                    case "4":
                        typeIndex=3;
                        break;
                    case "5":
                        typeIndex=4;
                        break;

                }
                // Default tint, which index 0 (role "1") keeps.
                int colorId=R.color.user_type_own;
                switch (typeIndex){
                    case 0:
                        mIvUserRoleIcon.setImageResource(R.drawable.user_tag);
                        break;
                    case 1:
                        colorId=R.color.user_type_expert;
                        mIvUserRoleIcon.setImageResource(R.drawable.user_tag);
                        break;
                    case 2:
                        colorId=R.color.user_type_business;
                        mIvUserRoleIcon.setImageResource(R.drawable.user_tag);
                        break;
                    case 3:
                        colorId=R.color.shop_type_black;
                        mIvUserRoleIcon.setImageResource(R.drawable.shop_tag);
                        break;
                    case 4:
                        colorId=R.color.shop_type_vip;
                        mIvUserRoleIcon.setImageResource(R.drawable.shop_tag);
                        break;
                }

                mIvUserRoleIcon.setColorFilter(ContextCompat.getColor(this,colorId));
                // The title is set only when role details are present; the icon and tint are
                // applied either way.
                if(mUserInfo.getRoleDesc()!=null){
                    mTvRoleName.setText(mUserInfo.getRoleDesc().getTitle());
                }

            }else{
                mViewUserTarget.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Runs after each invalidateOptionsMenu call that follows a flag change. tv_ok is a layout
     * view, not a menu item, so its visibility and listener are set here on each pass. While any
     * flag is set, tapping it saves.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(mIsUpdateName||mIsUpdateGender||mIsUpdateBio){
            tv_ok.setVisibility(View.VISIBLE);
            tv_ok.setText(R.string.save);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateName();
                }
            });
            return true;
        }else{
            tv_ok.setVisibility(View.GONE);
            return super.onPrepareOptionsMenu(menu);

        }
    }

    /**
     * Home goes through the unsaved-changes check and action_ok saves. True is returned for every
     * item, so unknown ids are consumed as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                if(checkoutCanOut()){
                    this.finish();
                }
                break;
            case R.id.action_ok:
                updateName();
                break;
        }
        return true;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_usersetting;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {
            case REQUEST_CAMERA_PERMISSION:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else {
                    ToastUtil.toast(this, "相机打开失败，请开启相机全选");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case UserSettingActivity.REQUEST_CAMERA :
                onCameraToCrop(resultCode);
                break;
            case UserSettingActivity.REQUEST_PICK :
                onSelectPicFeedBack(resultCode,data);
                break;

            case UserSettingActivity.REQUEST_CROP:
                onCropFeedback(resultCode,data);
                break;

            // Returning from the settings screen closes this page if the user is no longer signed
            // in.
            case REQUEST_CODE_SETTING:
                if(!isLogin()){
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * camera() runs either right away when permission is already held, or later from
     * onRequestPermissionsResult.
     */
    private void checkCameraPermission(){
        if(ContextCompat.checkSelfPermission(UserSettingActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(UserSettingActivity.this, new String[]{ Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
        }
        else
        {
            camera();
        }
    }

    /**
     * With EXTRA_OUTPUT the camera writes to the given Uri, so the Uri is kept in a field for
     * onCameraToCrop. If it is null or an IOException occurs, no camera starts and no message is
     * shown.
     */
    private void camera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
            if(fileUri != null){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent,REQUEST_CAMERA);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * max 1 limits the picker to a single image, matching the single avatar.
     */
    private void slectPic(){
        Intent intent = new Intent(UserSettingActivity.this, AlbumListActivity.class);
        intent.putExtra("max", 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 拍照之后回调，进入裁剪
     * @param resultCode
     */
    private void onCameraToCrop(int resultCode){
        // A cancelled or failed capture ends the flow, and fileUri is left unused.
        if(resultCode != RESULT_OK){
            return ;
        }
        if(fileUri != null){
            Intent intent = new Intent(UserSettingActivity.this, CropImageActivity.class);
            intent.putExtra("url", fileUri.toString());
            intent.putExtra("from", REQUEST_CROP);
            startActivityForResult(intent,REQUEST_CROP);
        }
    }

    /**
     * Result codes from CropImageActivity: 3 reopens the album picker and 4 retakes a photo. These
     * match the "from" values sent when cropping starts, 3 for the album and REQUEST_CROP (4) for
     * the camera. RESULT_OK carries the cropped file path under "url". -10 means the
     * image could not be read, and any other code, such as a cancel, does nothing.
     */
    private void onCropFeedback(final int resultCode,final Intent data){
        // 3：重新从相册选择，4：重新拍照
        if(resultCode == 3){
            slectPic();
            return ;
        }else if(resultCode == 4) {
            checkCameraPermission();
            return ;
        }

        if(resultCode == RESULT_OK){
            String path = data.getStringExtra("url");
            handlerCropedPicture(path);
        }else if(resultCode == -10) {
            ToastUtil.toast(this, "获取图片失败");
        }
    }

    /**
     * Posts the cropped file under the part name "pic", with userId and token as form fields, to
     * host + "/user/uploadavatar". Progress and results come back through this activity's
     * UploadCallback methods. mUserInfo is read right after isLogin() is called.
     */
    private void handlerCropedPicture(String path){
        isLogin();
        AppUploadPicture<UploadHeaderPictureResponse> upload = new AppUploadPicture<>(this, UploadHeaderPictureResponse.class, HostConfig.host + "/user/uploadavatar");
        upload.setUploadCallback(this);
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        upload.uploadPic(map, "pic", path, false);
    }

    /**
     * Deletes the entries directly inside "melvodex/cache/" on external storage. A missing folder
     * makes listFiles return null, and nothing is done. File.delete does not remove a directory
     * that still has entries. It runs after every upload, whether it succeeds or fails.
     */
    private void deleteCache(){
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator+"melvodex/cache/";
        File file = new File(path);
        File[] files = file.listFiles();
        if(files != null && files.length > 0) {
            for (File f : files) {
                f.delete();
            }
        }
    }


    /**
     * The album picker reports success with RESULT_HAS_SELETED, not RESULT_OK. It is started with max 1,
     * so only the first image is cropped. The "from" value 3 is the code CropImageActivity returns
     * to ask for a new album pick.
     */
    private void onSelectPicFeedBack(int resultCode, Intent data){
        if(resultCode != AlbumListPicActivity.RESULT_HAS_SELETED){
            return ;
        }
        // A null or empty list leaves the flow with no crop started.
        List<ImageInfo> chosenImages = (List<ImageInfo>) data.getSerializableExtra("images");
        if(chosenImages != null && chosenImages.size() > 0){

            Intent intent = new Intent(UserSettingActivity.this, CropImageActivity.class);
            intent.putExtra("url", chosenImages.get(0).path);
            intent.putExtra("from", 3);
            startActivityForResult(intent, REQUEST_CROP);
        }
    }



    /**
     * Logs an analytics event, then offers camera or album; each choice dismisses the dialog
     * before starting its flow.
     */
    @OnClick(R.id.iv_header)
    public void onUpdateHeaderPic(){
        UmengUtil.onEvent(this,"ydt_004_e001","个人设置页面点击分布","修改头像");
        final AlterHeaderDialogManager headerDialogManager = new AlterHeaderDialogManager(this);
        final Dialog dialog = headerDialogManager.create();
        headerDialogManager.addOnButtonClickListener(new AlterHeaderDialogManager.OnButtonClickListener() {
            @Override
            public void onCamera() {
                dialog.dismiss();
                checkCameraPermission();
            }

            @Override
            public void onSelectPic() {
                dialog.dismiss();
                slectPic();
            }
        });

        dialog.show();
    }

    /**
     * The dialog opens on mCurrentBio, so an unsaved edit is shown, not the stored bio.
     */
    @OnClick(R.id.tv_bio)
    public void onBioClick(){
        if(mUserInfo==null){
           isLogin();
        }

        UserBioDialog dialog=new UserBioDialog(this,mCurrentBio);
        dialog.setUserBioDialogClickListener(this);
        dialog.show();
    }

    @OnClick(R.id.iv_gender)
    public void onGenderClick(){
        if(mGenderDialog==null){
            mGenderDialog=new GenderMenuDialogBuilder(this,R.style.customDialog);
            mGenderDialog.setOnMoreMenuItemClickListener(this);
        }

        // Set on every open so the dialog shows the unsaved choice, not only the stored gender.
        mGenderDialog.setCurrent(mCurrentCheckedGender);
        mGenderDialog.show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_alter)
    public void onAlterNameClick(){
        alterName(true);
    }

    /**
     * Opens the role detail dialog only for a signed-in user with a positive role and role details
     * present. Exceptions, such as one from a non-numeric role, are swallowed silently.
     */
    @OnClick(R.id.layout_usertarget)
    public void onUserTarget(){
        if(!isLogin()){
            return;
        }

        if(mUserInfo==null){
            return;
        }
        try{
            if(Integer.parseInt(mUserInfo.getRole())>0){
                UserRoleDesc roleDesc=mUserInfo.getRoleDesc();
                if(roleDesc!=null){
                    if(mTargetDialog==null){
                        mTargetDialog=new TargetDialog.Builder()
                                .setRole(mUserInfo.getRole())
                                .setRoleName(roleDesc.getTitle())
                                .setBio(roleDesc.getDetail())
                                .create(this);
                    }

                    mTargetDialog.show();
                }
            }

        }catch (Exception e){

        }


    }






    /**
     * With true it always switches to the EditText, raises the keyboard and returns true. With
     * false it switches back and returns true only if checkoutCanOut passes; otherwise that call
     * has already opened the warning dialog, and it returns false.
     */
    private boolean alterName(boolean isEditing){
        if(isEditing){
            mTvName.setVisibility(isEditing?View.GONE:View.VISIBLE);
            mEtName.setVisibility(isEditing?View.VISIBLE:View.GONE);
            Global.popSoftkeyboard(this, mEtName, isEditing);
            return true;
        }



        if(checkoutCanOut()){
            mTvName.setVisibility(isEditing?View.GONE:View.VISIBLE);
            mEtName.setVisibility(isEditing?View.VISIBLE:View.GONE);
            return true;
        }



        return false;
    }

    @Override
    public void onReload() {

    }

    /**
     * Runs when the user confirms leaving. Clearing the text fires the watcher, which clears the
     * name flag and refreshes the menu. The flags must be cleared before onBackPressed, or
     * checkoutCanOut would open the dialog again instead of leaving.
     */
    @Override
    public void onExit() {
        mEtName.setText("");
        mIsUpdateName = false;
        mIsUpdateBio=false;
        mIsUpdateGender=false;
        onBackPressed();
    }

    @Override
    public void onDialogCancle() {
    }

    /**
     * The flag reflects the difference from the stored gender, so picking the stored value again
     * clears it and hides the save button if nothing else changed.
     */
    @Override
    public void onItemOneClick(int which) {
        mCurrentCheckedGender=mGenderDialog.getChecked();
        String current=mUserInfo.getGender();
        mIsUpdateGender=!mCurrentCheckedGender.equals(current);
        if("1".equals(mCurrentCheckedGender)){
            mIvGender.setImageResource(R.drawable.ic_gender_male);
        }else{
            mIvGender.setImageResource(R.drawable.ic_gender_female);
        }
        invalidateOptionsMenu();
    }

    /**
     * An empty entry is ignored, so this dialog never sets an empty bio. The flag is set when the
     * text differs from the stored bio.
     */
    @Override
    public void onBioOkClick(String text) {
        if(TextUtils.isEmpty(text)){
            return;
        }

        if(mUserInfo==null){
            isLogin();
        }

        mCurrentBio=text;
        mIsUpdateBio=!mCurrentBio.equals(mUserInfo.getBio());
        if(mIsUpdateBio){
            mTvBio.setText(mCurrentBio);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onUploadStart() {
        // The progress bar is created once and shown on every upload.
        if(progressBar == null){
            progressBar = new AppProgressBar(this);
        }
        progressBar.show();
    }

    @Override
    public void onUploadProgress(long totalSize, long transferred) {

    }

    @Override
    public void onUploadSucceed(UploadHeaderPictureResponse response) {
        deleteCache();
        if(progressBar != null){
            progressBar.dismiss();
        }
        if(response.isError()){
            if(response.getCode() == -1){
                IntentUtils.login(this);
            }
            ToastUtil.toast(this,response.getMessage());
            return ;
        }
        String url = response.getPic();
        AppShareUtil.getInstance(this).setUserInfoChange();
        ToastUtil.toast(this,R.string.update_avatar_success);
        mUserInfo.setPic(url);
        YDTUserInfo.save(this, mUserInfo);
        GlideUtil.loadAvatar(this,url,mIvHeader);
        AppShareUtil.getInstance(this).setLoginStateChange();
    }

    private void updatePictureSucces() {

    }

    @Override
    public void onUploadFailed(int errorCode, String errorMessage, int from) {
        deleteCache();
        ToastUtil.toast(this,errorMessage);
        if(progressBar != null){
            progressBar.dismiss();
        }
    }

    //--------------------点击确认完成，修改昵称----------------
    static class MyTextWatcher implements TextWatcher{

        /**
         * The EditText holds this watcher. It reaches the activity only through this reference and
         * does nothing once the reference is cleared.
         */
        WeakReference<UserSettingActivity> mAct;

        public MyTextWatcher(UserSettingActivity act){
            mAct=new WeakReference<>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(mAct.get()==null){
                return ;
            }
            mAct.get().afterTextChanged(s.toString());
        }
    }

    /**
     * Any non-empty text sets the flag, even spaces or the current name. Validation waits until
     * save: typing "  " shows the save button, and saving then reports an empty name after
     * trimming.
     */
    private void afterTextChanged(String name){
        if(TextUtils.isEmpty(name)){
            mIsUpdateName=false;
        }else{
            mIsUpdateName=true;
        }
        invalidateOptionsMenu();
    }

    /**
     * Only fields whose flags are set go into the request. The name is trimmed, matched by
     * MatcherUtil, and limited to 20 bytes in GBK. There a Chinese character takes 2 bytes and an
     * ASCII character takes 1, so 10 Chinese characters (20 bytes) pass, 11 (22 bytes) fail, and
     * 20 Latin letters pass. If encoding fails, the error is logged and the length check is
     * skipped.
     */
    private void updateName(){
        Map<String,String> params=new ArrayMap<>();
        if(mIsUpdateName){
            String name=mEtName.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                ToastUtil.toast(this,"名字不能为空");
                return;
            }

            if(!MatcherUtil.matchInputSpaceName(name)){
                ToastUtil.toast(this,"只能输入中文、英文数字和下划线");
                return;
            }

            try {
                if(name.getBytes("GBK").length>20){
                    ToastUtil.toast(this,"昵称长度不能超过10个字");
                    return ;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            params.put("name", name);//修改昵称
        }


        // The bio is sent as "signature" and the gender as "sex", in the same "/user/setnickname"
        // post as the name.
        if(mIsUpdateBio){
            params.put("signature",mCurrentBio);
        }

        if(mIsUpdateGender){
            params.put("sex",mCurrentCheckedGender+"");
        }
        // A new client is made for each save and shares the single callback, which drives the
        // progress bar and result handling below.
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, mUpdateNameCallback);
        isLogin();
        params.put("userId",mUserInfo.getUser_id());
        params.put("token",mUserInfo.getToken());
        client.post("/user/setnickname",params,BaseResponse.class);
    }

    private void onStartUpdateName(){
        mProgressBar.show();
    }

    private void onFinishUpdateName(){
        mProgressBar.dismiss();
    }

    /**
     * An error response shows its message, and code -1 also opens login. On success only the
     * flagged fields are copied into mUserInfo, which is stored with YDTUserInfo.insert. The name
     * is read again from the EditText at response time.
     */
    private void onSuccessUpdateName(BaseResponse response){
        if(response.isError()){
            ToastUtil.toast(this,response.getMessage());
            if(response.getCode()==-1){
                IntentUtils.login(this);
            }
        }else{
            ToastUtil.toast(this, R.string.update_success);
            if(mUserInfo==null){
                isLogin();
            }
            AppShareUtil.getInstance(this).setUserInfoChange();
            if(mIsUpdateName){
                String name=mEtName.getText().toString().trim();
                mTvName.setText(name);
                mEtName.setHint(name);

                mUserInfo.setUser_name(name);
            }

            if(mIsUpdateGender){
                mUserInfo.setGender(mCurrentCheckedGender);
            }

            if(mIsUpdateBio){
                mUserInfo.setBio(mCurrentBio);
            }
            YDTUserInfo.insert(this,mUserInfo);

            // The flags must be cleared before alterName(false); otherwise checkoutCanOut would
            // open the discard warning instead of switching back to the display views. The menu
            // refresh then hides the save button.
            mIsUpdateName=false;
            mIsUpdateGender=false;
            mIsUpdateBio=false;
            alterName(false);
            invalidateOptionsMenu();
        }
    }

    private void onErrorUpdateName(VolleyError error){
        ErrorHandle.error(this,null,true,error);
    }


    /**
     * 是否可以退出当前页面
     * @return
     */
    private boolean checkoutCanOut(){
        // Returns true, allowing the page to close, only when no flag is set. Otherwise it shows
        // the discard dialog, whose exit choice calls onExit, and returns false so the caller
        // stays.
        if(mIsUpdateName||mIsUpdateBio||mIsUpdateGender){
            WarningDialog warningDialog=new WarningDialog(
                    this,
                    this.getResources().getString(R.string.warning_giveup_updatename),
                    "取消","退出");
            warningDialog.setOnExitClickListener(this);
            warningDialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTargetDialog!=null){
            mTargetDialog.onContextDestroy();
        }
    }

    /**
     * System back follows the same unsaved-changes check as the toolbar home button.
     */
    @Override
    public void onBackPressed() {
        if(checkoutCanOut()){
            super.onBackPressed();
        }
    }

    /**
     * Each callback forwards to the activity only while the WeakReference still holds it;
     * onStringReqSuccess is left empty.
     */
    static class UpdateNameCallback implements RequestCallback<BaseResponse>{

        WeakReference<UserSettingActivity> mAct;

        public UpdateNameCallback(UserSettingActivity activity){
            this.mAct=new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if(mAct.get()==null){
                return ;
            }
            mAct.get().onStartUpdateName();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if(mAct.get()==null){
                return ;
            }
            mAct.get().onSuccessUpdateName(response);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if(mAct.get()==null){
                return ;
            }
            mAct.get().onErrorUpdateName(error);
        }

        @Override
        public void onFinish() {
            if(mAct.get()==null){
                return ;
            }
            mAct.get().onFinishUpdateName();
        }
    }
}

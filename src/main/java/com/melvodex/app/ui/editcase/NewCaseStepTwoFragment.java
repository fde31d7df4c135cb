/*
 * Collects the house owner's career, age range, region and intro for the second step of a case,
 * holding them in a MasterOfHouseInfo record. onViewCreated takes that record from saved state,
 * from the local store for the current case id, or as a blank one, and fills the views from it.
 * beforeNextStep copies the views back and inserts or updates the row, canNext limits the career
 * length, and canBack reports whether the views still match the record. getUpdateParams serializes
 * the record for upload, and updateDataSuccess stamps the draft time and closes the activity.
 */
package com.melvodex.app.ui.editcase;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.CityDialogBuilder;
import com.melvodex.app.common.dialog.WheelDialogBuilder;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.CompareUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 用户上传第二步填写屋主信息Fragment
 */
public class NewCaseStepTwoFragment extends BaseStepFragment implements CityDialogBuilder.OnButtonClickListener, WheelDialogBuilder.OnButtonClickListener, View.OnTouchListener {

    @BindView(R.id.et_info_career)
    EditText mEtInfoCareer;
    @BindView(R.id.tv_info_age)
    TextView mTvInfoAge;
    @BindView(R.id.et_info_region)
    TextView mTvInfoRegion;
    @BindView(R.id.et_info_intro)
    EditText mEtInfoIntro;

    /**
     * Age options from R.array.ages, handed to the wheel dialog in onAgeClick.
     */
    private List<String> mAges;

    /**
     * The record the views are filled from and written back to; it is set in onViewCreated and
     * replaced in refreshFromWebDraft, and beforeNextStep reads it without a null check.
     */
    private MasterOfHouseInfo mMasterInfo;

    private AppProgressBar mProgressBar;

    /**
     * Case id read from AppShareUtil in onViewCreated and refreshFromWebDraft, or set through
     * setCaseId.
     */
    private String mCaseId;

    /**
     * From the "single" argument; true hides the step header and turns off every UmengUtil event
     * this class sends.
     */
    private boolean mSingle;

    /**
     * Create the fragment here so getArguments() holds the "single" flag that onViewCreated reads;
     * a fragment made without arguments fails on that read with a null Bundle.
     */
    public static NewCaseStepTwoFragment newInstance(boolean isSingleModel) {
        Bundle args = new Bundle();
        NewCaseStepTwoFragment fragment = new NewCaseStepTwoFragment();
        args.putBoolean("single", isSingleModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = new AppProgressBar(getContext());
        mSingle = getArguments().getBoolean("single");
        mAges = Arrays.asList(getResources().getStringArray(R.array.ages));

        mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();

        // A saved record takes precedence over reading the local store again; restoreInputInfo
        // itself skips a null record.
        if (savedInstanceState != null) {
            mMasterInfo = (MasterOfHouseInfo) savedInstanceState.getSerializable("masterinfo");
            restoreInputInfo(mMasterInfo);
        } else if (!TextUtils.isEmpty(mCaseId)) {
            mMasterInfo = MasterOfHouseInfo.getLatestOne(getContext(), mCaseId);
            if (mMasterInfo == null) {
                mMasterInfo = new MasterOfHouseInfo();
                mMasterInfo.setCaseId(mCaseId);
            } else {
                restoreInputInfo(mMasterInfo);
            }
        } else {
            // No case id yet, so the blank record gets one later through setCaseId.
            mMasterInfo = new MasterOfHouseInfo();
        }

        if (mSingle) {
            view.findViewById(R.id.tv_step_two).setVisibility(View.GONE);
            view.findViewById(R.id.step_two_line).setVisibility(View.GONE);
        }
        // These touch listeners only log analytics; see onTouch.
        mEtInfoCareer.setOnTouchListener(this);
        mEtInfoIntro.setOnTouchListener(this);
    }

    /** Ties the owner's record to the case that /newcase/init made after this page was built. */
    public void setCaseId(String caseId) {
        mCaseId = caseId;
        // Before onViewCreated there is no record yet, so only mCaseId is kept, and onViewCreated
        // then rereads the id from AppShareUtil.
        if (mMasterInfo != null) {
            mMasterInfo.setCaseId(caseId);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.newcase_steptwo_fragment;
    }

    @Override
    public void onReload() {

    }

    /**
     * Copies the four stored values into their views; a null record leaves the views unchanged.
     */
    private void restoreInputInfo(MasterOfHouseInfo masterInfo) {
        if (masterInfo != null) {
            mTvInfoAge.setText(masterInfo.getAge());
            mTvInfoRegion.setText(masterInfo.getAddress());
            mEtInfoCareer.setText(masterInfo.getCareer());
            mEtInfoIntro.setText(masterInfo.getIntro());
        }
    }

    @OnClick(R.id.et_info_region)
    public void onRegionClick() {
        // isAdded guards the getActivity() calls below, which return null once the fragment is
        // detached.
        if (isAdded()) {
            if (!mSingle) {
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "地区");
            }
            CityDialogBuilder city = new CityDialogBuilder(getActivity(), R.style.customDialog);
            city.setOnBtnClickListener(this);
            // The current region text is passed in so the dialog can preselect it; the choice
            // comes back through onDialogOkClick(String[]).
            city.setSelectText(mTvInfoRegion.getText().toString());
            city.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // The tracked flag makes these checks exclusive, so at most one VdsAgent call follows
            // show(); each isRightClass test names CityDialogBuilder.show() and one candidate base
            // type.
            if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/CityDialogBuilder", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) city);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CityDialogBuilder", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) city);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CityDialogBuilder", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) city);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/CityDialogBuilder", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) city);
            }
        }
    }

    @OnClick(R.id.tv_info_age)
    public void onAgeClick() {
        if (isAdded()) {
            if (!mSingle) {
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "年龄段");
            }
            WheelDialogBuilder wheel = new WheelDialogBuilder(getActivity(), R.style.customDialog);
            // The wheel lists mAges and starts on the age already shown; the pick returns through
            // onDialogOkClick(String, int).
            wheel.setData(mAges);
            wheel.setCurrentOption(mTvInfoAge.getText().toString());
            wheel.setOnBtnClickListener(this);
            wheel.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // Same exclusive VdsAgent checks as in onRegionClick, here for the wheel dialog.
            if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/WheelDialogBuilder", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) wheel);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/WheelDialogBuilder", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) wheel);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/WheelDialogBuilder", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) wheel);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/WheelDialogBuilder", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) wheel);
            }
        }
    }

    @Override
    public void onDialogOkClick(String[] result) {
        String city = result[0] + result[1];
        mTvInfoRegion.setText(city);
    }

    @Override
    public void onDialogOkClick(String option, int index) {
        mTvInfoAge.setText(option);
    }

    @Override
    public void beforeNextStep() {

        // Once detached, the views may be gone, so nothing is written.
        if (!isAdded()) {
            return;
        }
        // 操作数据库
        mMasterInfo.setCareer(mEtInfoCareer.getText().toString().trim());
        // Career and intro are trimmed; address and age come from the dialogs and are stored
        // exactly as shown.
        mMasterInfo.setIntro(mEtInfoIntro.getText().toString().trim());
        mMasterInfo.setAddress(mTvInfoRegion.getText().toString());
        mMasterInfo.setAge(mTvInfoAge.getText().toString());
        // An id above -1 means the row was stored before; otherwise the id returned by insert is
        // kept, so the next call updates instead of inserting a second row.
        if (mMasterInfo.getId() > -1) {
            mMasterInfo.update(getContext());
        } else {
            mMasterInfo.setId(mMasterInfo.insert(getContext()));
        }
    }

    @Override
    public boolean canNext() {

        String str = mEtInfoCareer.getText().toString().trim();
        try {
            // GBK uses two bytes per Chinese character and one per ASCII character, so 16 bytes
            // allows 8 Chinese characters: 8 of them give 16 bytes and pass, 9 give 18 and fail,
            // and 17 Latin letters give 17 and fail.
            if (str.getBytes("GBK").length > 16) {
                ToastUtil.toast(getActivity(), "职业不能超过8个字");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mSingle) {
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "下一步");
        }

        return true;
    }

    @Override
    public boolean canBack() {
        // Without a record there is nothing to compare against, so back is refused.
        if (mMasterInfo == null) {
            return false;
        }
        // Back is allowed only when all four CompareUtil.compareTvTextToValue checks pass against
        // the stored record; any failing check returns false and logs no event.
        if (CompareUtil.compareTvTextToValue(mTvInfoAge, mMasterInfo.getAge()) &&
                CompareUtil.compareTvTextToValue(mEtInfoCareer, mMasterInfo.getCareer()) &&
                CompareUtil.compareTvTextToValue(mTvInfoRegion, mMasterInfo.getAddress()) &&
                CompareUtil.compareTvTextToValue(mEtInfoIntro, mMasterInfo.getIntro())) {

            if (!mSingle) {
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "返回");
            }
            return true;
        }

        return false;
    }

    @Override
    protected Map<String, String> getUpdateParams() {

        // isLogin() runs before mUserInfo is read for the user id and token.
        isLogin();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        // Only fields marked with @Expose go into the author_info JSON; unmarked fields are left
        // out.
        String masterJson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(mMasterInfo);
        map.put("author_info", masterJson);
        // case_id is read from AppShareUtil at call time, not from mCaseId.
        map.put("case_id", AppShareUtil.getInstance(getActivity()).getCaseId());

        return map;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMasterInfo != null) {
            // Stored under "masterinfo", the key onViewCreated reads back.
            outState.putSerializable("masterinfo", mMasterInfo);
        }
    }

    @Override
    protected void updateDataFinish() {
        // Hides the same bar that updateDataStart shows.
        mProgressBar.dismiss();
    }

    @Override
    protected void updateDataStart() {
        mProgressBar.show();
        // GrowingIO tracking of the shown progress bar
        boolean tracked = false;
        // Same exclusive VdsAgent checks as for the dialogs, here naming AppProgressBar.show().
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
    }

    @Override
    protected void updateDataSuccess(UploadPictureResponse response) {

        // The response may arrive after the fragment is detached, when getActivity() would be
        // null, so it is dropped.
        if (!isAdded()) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            // Code -1 also opens the login screen; in either error case the page stays open.
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }

        // 操作数据库，更新草稿时间
        UserCaseIdInfo.updateDraftByCaseId(getActivity(), AppShareUtil.getInstance(getActivity()).getCaseId(), (System.currentTimeMillis() / 1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff()) + "");
        // The draft time written above is in seconds: milliseconds divided by 1000 (integer
        // division) plus the stored time difference, so 1700000000123 ms with a difference of 5
        // gives "1700000005"; only then is the activity closed.
        getActivity().finish();

    }

    @Override
    protected void refreshFromWebDraft() {

        // Re-reads the case id, which may differ from the one used in onViewCreated. When
        // getLatestOne finds no row, an empty record for this case is used and the fields are left
        // untouched.
        mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
        mMasterInfo = MasterOfHouseInfo.getLatestOne(getContext(), mCaseId);
        if (mMasterInfo == null) {
            mMasterInfo = new MasterOfHouseInfo();
            mMasterInfo.setCaseId(mCaseId);
        } else {
            restoreInputInfo(mMasterInfo);
        }

    }

    @Override
    protected void updateDataError(VolleyError error) {
        // A network failure only shows a toast, and the page stays as it is.
        ErrorHandle.errorToast(getContext(), error);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is logged, so one tap gives one event rather than one per move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mSingle) {
                if (v.getId() == R.id.et_info_career) {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "职业");
                } else {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "屋主信息点击分布-首次进入", "个人简介");
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it as usual.
        return false;
    }
}

/*
 * Drives the first step of creating or editing a case: it collects the house's size, style, area
 * and budget, an optional designer and decoration company, an original-work switch and a
 * floor-plan picture preview, all into one working HouseInfo record. That record is loaded from
 * saved instance state, from the latest locally stored HouseInfo for the current case id, or
 * created fresh, and a copy is kept so canBack can tell whether anything changed. Field values
 * come from a wheel dialog fed by tag data cached under "casetag_v2" or fetched from "/case/tags".
 * Designer, decoration and pictures come back through activity results. beforeNextStep persists
 * the record locally, getUpdateParams turns it into the upload map, and a successful upload posts
 * an OrignalEvent, stamps the draft time and finishes the activity.
 */
package com.melvodex.app.ui.editcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.CopyRightDialogBuilder;
import com.melvodex.app.common.dialog.HouseWheelDialogBuilder;
import com.melvodex.app.common.event.OrignalEvent;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.CollectionUtils;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Designer;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.InitCaseResponse;
import com.melvodex.app.ui.search.SearchDesignerActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewCaseStepOneFragment extends BaseStepFragment
                                    implements
                                    HouseWheelDialogBuilder.OnButtonClickListener,
                                    CompoundButton.OnCheckedChangeListener{
    /**
     * Request codes for startActivityForResult; onActivityResult only acts on a result when its
     * result code is 200.
     */
    public static final int REQUEST_GUIDE = 1; // startActivityforresult
    public static final int REQUEST_DESIGNER = 2;
    public static final int REQUEST_DECORATION = 3;

    /**
     * Values of mTypeIn, which tells onDialogOkClick which of the four fields a wheel selection
     * belongs to.
     */
    private static final int TYPE_IN_SIZE = 0; //户型
    private static final int TYPE_IN_STYLE = 1; //风格
    private static final int TYPE_IN_AREA = 2; //面积
    private static final int TYPE_IN_BUDGET = 3; //花费

    /**
     * Labels rendered with Html.fromHtml while no designer or decoration company is chosen;
     * showDesigner and showDecoration swap them for plain string resources once a name is set.
     */
    private static final String NO_DESIGNER_TIP = "设计师&nbsp&nbsp&nbsp&nbsp<font color='#C7C7CD'>(选填)</font>";
    private static final String NO_DECORATION_TIP = "装修公司&nbsp&nbsp&nbsp&nbsp<font color='#C7C7CD'>(选填)</font>";

    @BindView(R.id.et_info_size)
    TextView mEtInfoSize;
    @BindView(R.id.et_info_style)
    TextView mEtInfoStyle;
    @BindView(R.id.et_info_area)
    TextView mEtInfoArea;
    @BindView(R.id.et_info_expenses)
    TextView mEtInfoExpenses;

    @BindView(R.id.et_info_huxing_tip)
    TextView mTvHuxingTip;
    @BindView(R.id.tv_huxingtu_tip)
    TextView mTvHuxingTitle;
    @BindView(R.id.huxingtu_container)
    LinearLayout mHuxingtuContainer;
    @BindView(R.id.tv_designer_tiel)
    TextView mTvDesigner;
    @BindView(R.id.tv_decoration_tip)
    TextView mTvDecoration;
    @BindView(R.id.et_info_designer_tip)
    TextView mTvDesignerName;
    @BindView(R.id.et_info_decoration_tip)
    TextView mTvDecorationName;



    @BindView(R.id.size_pic_root_in_scroll)
    LinearLayout mSizePictureRoot;

    @BindView(R.id.iv_designer_del)
    ImageView mIvDesignerDel;
    @BindView(R.id.iv_decoration_del)
    ImageView mIvDecorationClear;


    @BindView(R.id.sc_copyright)
    SwitchCompat mScCopyright;


    /**
     * Tag key ("size", "style", "area" or "budget") matched against CaseTag keys in showWheelView;
     * kept in a field because the tag request can finish later and must reopen the dialog for the
     * same field.
     */
    private String mTypeString;

    /**
     * Empty until a case exists; read from AppShareUtil when the view is created, or filled by the
     * "/newcase/init" response.
     */
    private String mCaseId;

    /**
     * Snapshot of mHouserInfo as last loaded or saved; canBack compares against it, and
     * beforeNextStep and refreshFromWebDraft refresh it.
     */
    private HouseInfo mDefaultInfo;

    /**
     * Copy of spaceInfoList taken once in onViewCreated; it stays null when no pictures were
     * loaded by then.
     */
    private List<SpaceInfo> mDefaultHuxingPictures;

    /**
     * Floor-plan items for the case, replaced on every showSizePicture call.
     */
    private List<SpaceInfo> spaceInfoList;

    /**
     * Set by showSizePicture and passed to AddSpaceDesActivity as "alreadyhaspicture".
     */
    private boolean mAlreadyHasPicture;

    private int mTypeIn = TYPE_IN_SIZE;

    private HouseInfo mHouserInfo;

    private AppProgressBar mProgressBar;

    /**
     * Read from the "single" argument; when true the step header is hidden and the analytics
     * events guarded by it are skipped.
     */
    private boolean mSingle;

    /**
     * The flag stored under "single" is read back in onViewCreated, so the fragment must be
     * created through this method for getArguments() to hold it.
     */
    public static NewCaseStepOneFragment newInstance(boolean single) {
        Bundle bundle = new Bundle();
        NewCaseStepOneFragment fragment =  new NewCaseStepOneFragment();
        bundle.putBoolean("single", single);
        fragment.setArguments(bundle);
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
    public int getLayoutResId() {
        return R.layout.newcase_stepone_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the fields are restored, so the setChecked calls in restoreInputInfo
        // also reach onCheckedChanged whenever they change the switch state.
        mScCopyright.setOnCheckedChangeListener(this);

        mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
        mSingle = getArguments().getBoolean("single");

        mSizePictureRoot.setVisibility(View.GONE);

        mTvHuxingTitle.setText(Html.fromHtml("户型图&nbsp&nbsp&nbsp&nbsp<font color='#C7C7CD'>(选填)</font>"));
        mTvDesigner.setText(Html.fromHtml(NO_DESIGNER_TIP));
        mTvDecoration.setText(Html.fromHtml(NO_DECORATION_TIP));

        // Three sources in order: the saved bundle after recreation, then the latest stored
        // HouseInfo for an existing case id, then a new empty record.
        if (savedInstanceState != null) {
            mHouserInfo = (HouseInfo) savedInstanceState
                    .getSerializable("houserinfo");
            restoreInputInfo(mHouserInfo);
        } else {
            if (!TextUtils.isEmpty(mCaseId)) {
                mHouserInfo = HouseInfo.getLatestOne(getContext(), mCaseId);
                // With a case id but no stored record, a new record is tied to that id and the
                // floor-plan pictures are still loaded from local storage.
                if (mHouserInfo == null) {
                    mHouserInfo = new HouseInfo();
                    mHouserInfo.setCaseId(mCaseId);
                    // isLogin() is called while mUserInfo is still null, before its role is read.
                    if (mUserInfo == null) isLogin();
                    // For role "3" the logged-in user becomes the designer; onDesignerClick and
                    // onDesignerClearClick return early for the same role, so this designer cannot
                    // be replaced or cleared.
                    if ("3".equals(mUserInfo.getRole())) {
                        mHouserInfo.setDesignerName(mUserInfo.getUser_name());
                        mHouserInfo.setDesignerId(mUserInfo.getUser_id());
                        showDesigner(mUserInfo.getUser_name());
                    }
                    showSizePicture();
                } else {
                    restoreInputInfo(mHouserInfo);
                }
            } else {
                // Without a case id, showSizePicture is not called here, so the picture row stays
                // hidden as set above and spaceInfoList stays null.
                mHouserInfo = new HouseInfo();
                if (mUserInfo == null) isLogin();
                if ("3".equals(mUserInfo.getRole())) {
                    mHouserInfo.setDesignerName(mUserInfo.getUser_name());
                    mHouserInfo.setDesignerId(mUserInfo.getUser_id());
                    showDesigner(mUserInfo.getUser_name());
                }
            }
        }

        if (mSingle) {
            view.findViewById(R.id.tv_step_one).setVisibility(View.GONE);
            view.findViewById(R.id.step_one_line).setVisibility(View.GONE);
        }

        // Taken after the restore so that canBack reports no change until the user edits
        // something.
        mDefaultInfo = new HouseInfo();
        mDefaultInfo.copy(mHouserInfo);

        // On the new-record paths this is the only call that sets up the decoration row;
        // restoreInputInfo already made it on the other paths.
        showDecoration(mHouserInfo.getDecorationName());

        // 备份一下默认值
        if (spaceInfoList != null) {
            mDefaultHuxingPictures = new ArrayList<>();
            mDefaultHuxingPictures.addAll(spaceInfoList);
        }

        // One progress bar is shared by the upload, the case init request and the tag request.
        mProgressBar = new AppProgressBar(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the case's items named as floor plan and previews up to four non-empty image URLs; for
     * example, with six items where the second has no image, items 1, 3, 4 and 5 are shown and the
     * loop stops at the sixth.
     */
    public void showSizePicture() {
        spaceInfoList = SpaceInfo.getSpaceItemsWithNameForGuide(
                getContext(), "户型图", mCaseId);
        if (spaceInfoList != null && spaceInfoList.size() > 0) {
            mSizePictureRoot.setVisibility(View.VISIBLE);
            mAlreadyHasPicture = true;
            List<String> pictures = new ArrayList<>();
            for (int i = 0; i < spaceInfoList.size(); i++) {
                // The check runs before adding, so the list never holds more than four URLs.
                if (pictures.size() >= 4) break;
                SpaceInfo mSpaceInfo = spaceInfoList.get(i);
                if (!TextUtils.isEmpty(mSpaceInfo.getImage())) {
                    pictures.add(spaceInfoList.get(i).getImage());
                }
            }

            if (pictures.size() > 0) {
                mTvHuxingTip.setHint("");
                showImage(pictures, mSizePictureRoot);
                mTvHuxingTip.setHint(R.string.say_huxingtu);
            }

            // Once pictures exist the title drops the grey optional marker and becomes plain text.
            mTvHuxingTitle.setText("户型图");

        } else {
            // No items: the flag is cleared so AddSpaceDesActivity is told there are no pictures,
            // and the preview row is hidden.
            mAlreadyHasPicture = false;
            mSizePictureRoot.setVisibility(View.GONE);
            mTvHuxingTip.setHint("");
            mTvHuxingTitle.setText(Html.fromHtml("户型图&nbsp&nbsp&nbsp&nbsp<font color='#C7C7CD'>(选填)</font>"));
        }
    }

    /**
     * Reuses the container's existing children, each cast to SimpleDraweeView: child i shows URL i
     * and children past the list are hidden; URLs beyond the child count are not shown.
     */
    private void showImage(List<String> list, LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            SimpleDraweeView iv = (SimpleDraweeView) container.getChildAt(i);
            if (i < list.size()) {
                iv.setVisibility(View.VISIBLE);
                FrescoUtil.load(getContext(), list.get(i), iv, true,
                        UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a 60dp square rounded image view with a 9dp right margin for one SpaceInfo image.
     */
    private View createSizePictureView(SpaceInfo info) {
        SimpleDraweeView sdv = (SimpleDraweeView) LayoutInflater.from(getContext())
                .inflate(R.layout.size_picture_view, null);
        FrescoUtil.load(getContext(), info.getImage(), sdv, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(getContext(), 60), PixelUtil.dip2px(getContext(), 60));
        params.rightMargin = PixelUtil.dip2px(getContext(), 9);

        sdv.setLayoutParams(params);

        return sdv;
    }


    /**
     * Copies the record's four text values and switch state into the views; an empty or "0"
     * original turns the switch off, any other value turns it on. showSizePicture runs even when
     * info is null.
     */
    private void restoreInputInfo(HouseInfo info) {
        if (info != null) {
            mEtInfoSize.setText(info.getSize());
            mEtInfoStyle.setText(info.getStyle());
            mEtInfoArea.setText(info.getArea());
            mEtInfoExpenses.setText(info.getExpend());

            if (TextUtils.isEmpty(info.getOriginal()) || "0".equals(info.getOriginal())) {
                mScCopyright.setChecked(false);
            } else {
                mScCopyright.setChecked(true);
            }

            showDesigner(info.getDesignerName());
            showDecoration(info.getDecorationName());
        }

        showSizePicture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picture changes live in local SpaceInfo storage, so a successful return only reloads the
        // preview.
        if (requestCode == REQUEST_GUIDE) {
            if (resultCode == 200) {
                showSizePicture();
            }
        } else if (requestCode == REQUEST_DESIGNER) {
            if (resultCode == 200) {
                // 更新设计师信息
                Designer designer = (Designer) data.getSerializableExtra("designer");
                showDesigner(designer.getName());
                mHouserInfo.setDesignerId(designer.getUserId());
                mHouserInfo.setDesignerName(designer.getName());
            }
        } else if (requestCode == REQUEST_DECORATION) {
            if (resultCode == 200) {
                // 更新装修信息
                Designer designer = (Designer) data.getSerializableExtra("designer");
                showDecoration(designer.getName());
                mHouserInfo.setDecorationId(designer.getUserId());
                mHouserInfo.setDecorationName(designer.getName());
            }
        }
    }

    /**
     * Copies the son tags of the first CaseTag whose key equals type, then removes the first son
     * whose value is "0"; for example sons with values "0", "1", "2" leave "1" and "2". When no
     * key matches, the dialog opens with an empty list.
     */
    private void showWheelView(String type, String value, List<CaseTag> list) {
        // 防止NPE和IOOBE
        if (list == null) return;
        List<CaseFilterEntity> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (type.equals(list.get(i).getKey())) {
                list1.addAll(list.get(i).getSonTags());
                break;
            }
        }
        //去除全部这个选项
        for (int i = 0; i < list1.size(); i++) {
            if ("0".equals(list1.get(i).getValue())) {
                list1.remove(i);
                break;
            }
        }

        HouseWheelDialogBuilder dialog = new HouseWheelDialogBuilder(getActivity(), R.style.customDialog);
        dialog.setData(list1);
        // value is the field's current text, used to preselect the matching option; the network
        // path passes null.
        dialog.setCurrentOption(value);
        dialog.setOnBtnClickListener(this);
        dialog.show();
    }

    /**
     * The callback holds the fragment weakly; on success onRequetWheelDataSuccess caches the tags
     * and opens the dialog for mTypeString.
     */
    private void requestWheelData() {
        NoLeakHttpClient client = new NoLeakHttpClient<>(
                this, new FilterParamCallback(this));
        client.get("/case/tags", null, CaseTagResponse.class);
    }

    @OnClick(R.id.et_info_size)
    public void onInfoSizeClick() {
        if (!mSingle)
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "户型");
        // Type and key are set before the cache lookup because the network path reads them only
        // when the response arrives.
        mTypeIn = TYPE_IN_SIZE;
        mTypeString = "size";
        // A cache miss (absent or expired entry) falls back to the network request instead of
        // opening the dialog.
        List<CaseTag> list = (List<CaseTag>) ACache.get(getActivity())
                .getAsObject("casetag_v2");
        if (list != null) {
            showWheelView(mTypeString, mEtInfoSize.getText().toString(), list);
        } else {
            requestWheelData();
        }

    }

    @OnClick(R.id.et_info_style)
    public void onInfoStyleClick() {
        if (!mSingle)
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "风格");

        mTypeIn = TYPE_IN_STYLE;
        mTypeString = "style";
        List<CaseTag> list = (List<CaseTag>) ACache.get(getActivity())
                .getAsObject("casetag_v2");
        if (list != null) {
            showWheelView(mTypeString, mEtInfoStyle.getText().toString(), list);
        } else {
            requestWheelData();
        }
    }

    /**
     * Only shows an explanatory dialog; the actual on/off value is recorded in onCheckedChanged.
     */
    @OnClick(R.id.sc_copyright)
    public void onCopyrightClick() {
        CopyRightDialogBuilder dialog = new CopyRightDialogBuilder(getContext(), R.style.customDialog);
        dialog.show();
    }

    @OnClick(R.id.et_info_area)
    public void onInfoAreaClick() {
        if (!mSingle)
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "面积");

        mTypeIn = TYPE_IN_AREA;
        mTypeString = "area";
        List<CaseTag> list = (List<CaseTag>) ACache.get(getActivity())
                .getAsObject("casetag_v2");
        if (list != null) {
            showWheelView(mTypeString, mEtInfoArea.getText().toString(), list);
        } else {
            requestWheelData();
        }
    }

    @OnClick(R.id.et_info_expenses)
    public void onInfoExpresesClick() {
        if (!mSingle)
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "装修花费");

        mTypeIn = TYPE_IN_BUDGET;
        mTypeString = "budget";
        List<CaseTag> list = (List<CaseTag>) ACache.get(getActivity())
                .getAsObject("casetag_v2");
        if (list != null) {
            showWheelView(mTypeString, mEtInfoExpenses.getText().toString(), list);
        } else {
            requestWheelData();
        }
    }

    @OnClick(R.id.designer_container)
    public void onDesignerClick() {
        if (mUserInfo == null) isLogin();
        // Users with role "3" are already the designer and cannot pick another.
        if ("3".equals(mUserInfo.getRole())) return;
        UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "设计师");
        Intent intent = new Intent(getActivity(), SearchDesignerActivity.class);
        // The same search screen serves both pickers; "is_designer" selects designers here and
        // decoration companies in onDecorationClick.
        intent.putExtra("is_designer", true);
        startActivityForResult(intent, REQUEST_DESIGNER);
    }

    @OnClick(R.id.decoration_container)
    public void onDecorationClick() {
        UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "装修公司");
        Intent intent = new Intent(getActivity(), SearchDesignerActivity.class);
        intent.putExtra("is_designer", false);
        startActivityForResult(intent, REQUEST_DECORATION);
    }

    @OnClick(R.id.huxingtu_container)
    public void onSizePictureClick() {
        if (!mSingle)
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "户型图");

        // Pictures are stored against a case id, so without one a case is created first and
        // initNewCaseSuccess opens the picture screen afterwards.
        if (TextUtils.isEmpty(mCaseId)) {
            requestInit();
        } else {
            gotoAddSizePicture();
        }
    }

    /**
     * Opens the picture editor with a GuideEntity titled as floor plan; its REQUEST_GUIDE result
     * makes onActivityResult reload the preview.
     */
    private void gotoAddSizePicture() {
        Intent intent = new Intent(getContext(), AddSpaceDesActivity.class);
        GuideEntity entity = new GuideEntity();
        entity.setTitle("户型图");
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide", entity);
        intent.putExtras(bundle);
        intent.putExtra("alreadyhaspicture", mAlreadyHasPicture);
        startActivityForResult(intent, REQUEST_GUIDE);
    }

    /**
     * info is the display text and sizeId the option's id for whichever field mTypeIn names; the
     * ids are what getUpdateParams uploads.
     */
    @Override
    public void onDialogOkClick(String info, int sizeId) {
        switch (mTypeIn){
            case TYPE_IN_SIZE:
                mEtInfoSize.setText(info);
                mHouserInfo.setSize(info);
                mHouserInfo.setSizeId(sizeId);
                break;
            case TYPE_IN_STYLE:
                mEtInfoStyle.setText(info);
                mHouserInfo.setStyle(info);
                mHouserInfo.setStyleId(sizeId);
                break;
            case TYPE_IN_AREA:
                mEtInfoArea.setText(info);
                mHouserInfo.setArea(info);
                mHouserInfo.setAreaId(sizeId);
                break;
            case TYPE_IN_BUDGET:
                mEtInfoExpenses.setText(info);
                mHouserInfo.setExpend(info);
                mHouserInfo.setExpendId(sizeId);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeNextStep() {
        // An id above -1 means the record already has a stored row and is updated; otherwise it is
        // inserted and the returned id kept so the next save updates instead of inserting again.
        mHouserInfo.setCaseId(mCaseId);
        if (mHouserInfo.getId() > -1) {
            mHouserInfo.update(getActivity());
        } else {
            long id = mHouserInfo.insert(getActivity());
            mHouserInfo.setId(id);
        }
        if (mDefaultInfo == null) {
            mDefaultInfo = new HouseInfo();
        }
        // Re-snapshotting after the save makes canBack report no changes until the next edit.
        mDefaultInfo.copy(mHouserInfo);
    }

    @Override
    public boolean canNext() {
        if (TextUtils.isEmpty(mEtInfoArea.getText().toString())
                || TextUtils.isEmpty(mEtInfoExpenses.getText().toString())
                || TextUtils.isEmpty(mEtInfoSize.getText().toString())
                || TextUtils.isEmpty(mEtInfoStyle.getText().toString())) {
            return false;
        } else {
            if (!mSingle)
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "下一步");
            return true;
        }
    }

    @Override
    public boolean canBack() {
        // The picture list and the house record must both match their snapshots for canBack to
        // return true.
        boolean x = CollectionUtils.isEqualCollection(mDefaultHuxingPictures, spaceInfoList);
        DebugUtil.log(x ? "相等" : "不相等");
        return HouseInfo.compare(mDefaultInfo, mHouserInfo) && x;
    }

    @Override
    protected Map<String, String> getUpdateParams() {
        isLogin();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        // The server receives option ids, not the display text, converted to strings.
        params.put("size", "" + mHouserInfo.getSizeId());
        params.put("area", "" + mHouserInfo.getAreaId());
        params.put("budget", "" + mHouserInfo.getExpendId());
        params.put("style", "" + mHouserInfo.getStyleId());
        params.put("case_id", mCaseId);
        // A null designer or decoration id is sent as an empty string; original is sent as stored.
        params.put("relation_designer", mHouserInfo.getDesignerId() == null ? "" : mHouserInfo.getDesignerId());
        params.put("decoration_team_id", mHouserInfo.getDecorationId() == null ? "" : mHouserInfo.getDecorationId());
        params.put("original", mHouserInfo.getOriginal());

        return params;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHouserInfo != null) {
            // Read back in onViewCreated so edits survive recreation of the fragment.
            outState.putSerializable("houserinfo", mHouserInfo);
        }
    }

    @Override
    public void onReload() {
    }

    public void setCaseId(String caseId) {
        mCaseId = caseId;
    }

    @Override
    protected void updateDataFinish() {
        mProgressBar.dismiss();
    }

    @Override
    protected void updateDataStart() {
        mProgressBar.show();
    }

    @Override
    protected void updateDataSuccess(UploadPictureResponse o) {
        // The response can arrive after the fragment is detached, when getContext() and
        // getActivity() are no longer usable.
        if (!isAdded()) return;
        if (o.isError()) {
            ToastUtil.toast(getContext(), o.getMessage());
            // Error code -1 sends the user to the login screen after the message toast.
            if (o.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }

        if (mHouserInfo != null) {
            EventBus.getDefault().post(new OrignalEvent(mHouserInfo.getOriginal()));
        }

        String id = AppShareUtil.getInstance(getActivity()).getCaseId();
        // Draft time in seconds plus the stored time difference; integer division truncates, so
        // 10,500 ms with a difference of -3 gives "7".
        long time = System.currentTimeMillis() / 1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff();
        UserCaseIdInfo.updateDraftByCaseId(getActivity(), id, "" + time);
        // 保存成功，关闭页面
        getActivity().finish();
    }

    /**
     * Reloads the case id and its latest stored record, snapshots it first, then fills the views
     * from it.
     */
    @Override
    protected void refreshFromWebDraft() {
        mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
        mHouserInfo = HouseInfo.getLatestOne(getContext(), mCaseId);
        mDefaultInfo.copy(mHouserInfo);
        restoreInputInfo(mHouserInfo);
    }

    @Override
    protected void updateDataError(VolleyError e) {
        ErrorHandle.errorToast(getContext(), e);
    }

    /**
     * Posts userId and token to "/newcase/init"; InitCallback routes the response to the
     * initNewCase methods.
     */
    private void requestInit() {
        isLogin();
        NoLeakHttpClient client = new NoLeakHttpClient<>(
                this, new InitCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.post("/newcase/init", params, InitCaseResponse.class);
    }

    private void initNewCaseStart() {
        mProgressBar.show();
    }

    private void initNewCaseSuccess(InitCaseResponse response) {
        if (response == null) return;
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        // The new id is kept in the field and in AppShareUtil so later reads of the shared case
        // id, such as updateDataSuccess, see it.
        mCaseId = response.getData().getCaseId();
        AppShareUtil.getInstance(getActivity()).saveCaseId(response.getData().getCaseId());

        // Records the case for the logged-in user locally with web set to 0 before the picture
        // screen opens.
        UserCaseIdInfo info = new UserCaseIdInfo();
        info.setCaseId(response.getData().getCaseId());

        isLogin();
        info.setUserId(mUserInfo.getUser_id());
        info.setWeb(0);
        info.insert(getActivity());

        AppShareUtil.getInstance(getActivity()).setCaseEditMode(0);

        gotoAddSizePicture();
    }

    private void initNewCaseError(VolleyError e) {
        ErrorHandle.errorToast(getActivity(), e);
    }

    private void initNewCaseFinish() {
        mProgressBar.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the same "1"/"0" values that restoreInputInfo reads; it also runs for
        // programmatic setChecked calls that change the state.
        mHouserInfo.setOriginal(isChecked ? "1" : "0");
        UmengUtil.onEvent(getActivity(), "ydt_008_e004", "房屋信息页点击分布-首次进入", "原创按钮");
    }

    /**
     * 获取分类参数成功
     */
    private void onRequetWheelDataSuccess(CaseTagResponse response) {
        if (response == null) return;
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }
        // 存进缓存
        //缓存4天
        ACache.get(getActivity()).put("casetag_v2", (Serializable) response.getData().getTags(), 4 * 24 * 60 * 60);
        showWheelView(mTypeString, null, response.getData().getTags());
    }

    private void onRequestWheelDataError(VolleyError e) {
        ErrorHandle.errorToast(getActivity(), e);
    }

    /**
     *
     * @param str 本地定义的字符串，非后台id数字
     */
    private void showDesigner(String str) {
        // Empty name: the grey optional label, an arrow icon and a blank name; otherwise the plain
        // label, the name and a clear icon.
        if (TextUtils.isEmpty(str)) {
            mTvDesigner.setText(Html.fromHtml(NO_DESIGNER_TIP));
            mIvDesignerDel.setImageResource(R.drawable.ic_arrow_right_x);

            mTvDesignerName.setText("");
        } else {
            mTvDesigner.setText(R.string.info_designer);
            mTvDesignerName.setText(str);

            mIvDesignerDel.setImageResource(R.drawable.ic_clear_content);
        }
    }

    /**
     * Same three-view switch as showDesigner, for the decoration company row.
     */
    private void showDecoration(String str) {
        if (TextUtils.isEmpty(str)) {
            mTvDecoration.setText(Html.fromHtml(NO_DECORATION_TIP));
            mIvDecorationClear.setImageResource(R.drawable.ic_arrow_right_x);

            mTvDecorationName.setText("");
        } else {
            mTvDecoration.setText(R.string.info_decoration);
            mTvDecorationName.setText(str);

            mIvDecorationClear.setImageResource(R.drawable.ic_clear_content);
        }
    }

    @OnClick(R.id.iv_decoration_del)
    public void onDecorationClearClick() {
        // 如果已经是无
        if (TextUtils.isEmpty(mHouserInfo.getDecorationName())) return;
        mHouserInfo.setDecorationName("");
        mHouserInfo.setDecorationId("");
        showDecoration("");
    }

    @OnClick(R.id.iv_designer_del)
    public void onDesignerClearClick() {
        if (mUserInfo == null) isLogin();
        // The role "3" user is the fixed designer, so clearing is blocked as in onDesignerClick.
        if ("3".equals(mUserInfo.getRole())) return;
        // 如果已经是无
        if (TextUtils.isEmpty(mHouserInfo.getDesignerName())) return;
        mHouserInfo.setDesignerId("");
        mHouserInfo.setDesignerName("");
        showDesigner("");
    }

    /**
     * Holds the fragment through a WeakReference so a pending request does not keep it alive; each
     * callback does nothing once it has been collected.
     */
    static class InitCallback implements RequestCallback<InitCaseResponse> {
        WeakReference<NewCaseStepOneFragment> activity;

        public InitCallback(NewCaseStepOneFragment activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onStart() {
            if (activity.get() == null) return;
            activity.get().initNewCaseStart();
        }

        @Override
        public void onSuccess(InitCaseResponse response) {
            if (activity.get() == null) return;
            activity.get().initNewCaseSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (activity.get() == null) return;
            activity.get().initNewCaseError(e);
        }

        @Override
        public void onFinish() {
            if (activity.get() == null) return;
            activity.get().initNewCaseFinish();
        }
    }

    /**
     * Same weak-reference forwarding for the tag request; start and finish toggle the shared
     * progress bar directly.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {

        WeakReference<NewCaseStepOneFragment> mActivity;

        public FilterParamCallback(NewCaseStepOneFragment activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() == null) return;
            mActivity.get().mProgressBar.show();
        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (mActivity.get() == null) return;
            mActivity.get().onRequetWheelDataSuccess(response);
        }


        @Override
        public void onError(VolleyError e) {
            if (mActivity.get() == null) return;
            mActivity.get().onRequestWheelDataError(e);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() == null) return;
            mActivity.get().mProgressBar.dismiss();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }
}

/*
 * Lets the user paste a product link and a short display name, resolves the link through the
 * /sharing/collect request, and hands the result back to the calling screen as a serialized
 * PictureSharing. The intent supplies the edit flags, the edit position and the list of items
 * already added; saved instance state can override the edit state and the list. The OK button
 * works in two stages: it first reveals the name field, then validates the input and either
 * finishes at once or sends the network request. Responses reach the activity through static
 * callback classes that hold it only weakly. Each path ends with result code 200 and the "sharing"
 * extra, while going back ends with 400.
 */
package com.melvodex.app.ui.photose;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.AlertForTipDialog;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.SharingPriceResponse;
import com.melvodex.app.net.response.data.SharingPriceData;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 添加分布信息界面
 */
public class AddSharingInfoActivity extends FrameActivity implements DialogInterface.OnDismissListener {

    private static final String TIP_FOCUS = "<font color='#212121'>%s</font>";
    @BindView(R.id.iv_guide_one)
    ImageView mIvGuideOne;
    @BindView(R.id.iv_guide_two)
    ImageView mIvGuideTwo;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_support)
    TextView mTvSupport;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_link)
    EditText mEtLink;
    @BindView(R.id.iv_clear_name)
    ImageView mIvClearName;
    @BindView(R.id.iv_clear_link)
    ImageView mIvClearLink;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutNameContainer;

    private SharingPriceCallback mSharingPriceCallback;
    private AppProgressBar mLoadingProgressBar;
    /**
     * Holds the parsed response while the alert dialog is shown, so that onDismiss can run the
     * duplicate check on it afterwards.
     */
    private SharingPriceData mGlobleTempData;

    /**
     * Items already attached by the caller; the duplicate check reads it, and in edit mode
     * mEditPos indexes into it.
     */
    private List<PictureSharing> mHasAddedSharings;
    private boolean mIsEdit = false;//是否处于编辑状态，默认false
    private int mEditPos = -1;//当前编辑的位置

    private boolean mIsFromNewCase = false;//是否从新建图文入口进入的
    private boolean mIsEditContent = false;//用户是否对图文内容进行过编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        mLoadingProgressBar = new AppProgressBar(this);

        // Intent values are read first, so the restored bundle values below overwrite is_edit,
        // edit_pos and the list after recreation; the from-new-case flags are read again from the
        // intent every time.
        getDataFromIntent();
        if (savedInstanceState != null) {
            try {
                mIsEdit = savedInstanceState.getBoolean("is_edit", false);
                mEditPos = savedInstanceState.getInt("edit_pos", -1);
                if (savedInstanceState.containsKey("save_picdata"))
                    mHasAddedSharings = (List<PictureSharing>) savedInstanceState.getSerializable("save_picdata");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Global.notPopKeyboard(mEtLink);//初始不弹起输入法

        // The second argument tells the shared listener which field changed: 0 is the name and 1
        // is the link.
        mEtName.addTextChangedListener(new MyTextChangeListener(this, 0));
        mEtLink.addTextChangedListener(new MyTextChangeListener(this, 1));

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs only when the name loses focus; the OK flow calls the same helper with
                    // true instead.
                    Global.popSoftkeyboard(AddSharingInfoActivity.this, mEtName, false);
                }
            }
        });

        // In edit mode both fields are prefilled and the name container is shown, so the first OK
        // tap goes straight to validation and skips the reveal stage.
        if (mIsEdit) {//编辑情况
            PictureSharing item = mHasAddedSharings.get(mEditPos);
            String name = item.getMatch_title();

            mEtName.setText(item.getMatch_title());
            mEtLink.setText(item.getUrl());

            // Puts the cursor at the end of the name, but no further than position 8: a
            // 5-character name puts it at 5, a 12-character name at 8.
            if (name.length() > 8) {
                mEtName.setSelection(8);
            } else {
                mEtName.setSelection(name.length());
            }

            mLayoutNameContainer.setVisibility(View.VISIBLE);
            mTvOk.setText(R.string.menu_hint_ok);
        }

        // If decoding the guide drawable directly runs out of memory, Glide loads it as a
        // non-animated bitmap instead.
        try {
            mIvGuideOne.setImageResource(R.drawable.add_sharing_guide_one);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Glide.with(this).load(R.drawable.add_sharing_guide_one).asBitmap().dontAnimate().into(mIvGuideOne);
        }

        try {
            mIvGuideTwo.setImageResource(R.drawable.add_sharing_guide_two);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Glide.with(this).load(R.drawable.add_sharing_guide_two).asBitmap().dontAnimate().into(mIvGuideTwo);
        }

        String raw = getResources().getString(R.string.add_sharing_guide);
        SpannableString content = new SpannableString(raw);
        // The first seven characters of the guide text are made 10% larger and dark; the support
        // text below does the same for its first three characters. The string resources must be at
        // least that long, or setSpan throws.
        content.setSpan(new RelativeSizeSpan(1.1f), 0, 7, 0);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, 7, 0);
        mTvTip.setText(content);

        String tip = getResources().getString(R.string.add_sharing_support);
        SpannableString content1 = new SpannableString(tip);
        content1.setSpan(new RelativeSizeSpan(1.1f), 0, 3, 0);
        content1.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, 3, 0);
        mTvSupport.setText(content1);
    }

    /**
     * 从intent中获取传递过来的信息
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        mIsEdit = intent.getBooleanExtra("is_edit", false);
        if (mIsEdit) {
            mEditPos = intent.getIntExtra("edit_pos", -1);
        }
        mIsFromNewCase = intent.getBooleanExtra("fromnewcase", false);
        mIsEditContent = intent.getBooleanExtra("editcontent", false);

        Serializable serializable = intent.getSerializableExtra("has_added_sharing");
        mHasAddedSharings = (List<PictureSharing>) serializable;
    }

    @OnClick(R.id.tv_ok)
    public void onOkClick() {
        // Stage one, with the name field still hidden: a link is required, then the name field is
        // shown, the button label changes and the keyboard is raised for the name.
        if (mLayoutNameContainer.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(mEtLink.getText().toString().trim())) {
                ToastUtil.toast(this, R.string.input_sharing_url);
                return;
            }

            if (mIsFromNewCase) {

                if (mIsEditContent) {
                    UmengUtil.onEvent(this, "ydt_008_e005",
                            "编辑商品信息点击分布-编辑", "下一步");
                } else {
                    UmengUtil.onEvent(this, "ydt_008_e005",
                            "编辑商品信息点击分布-新图文", "下一步");
                }
            }

            mLayoutNameContainer.setVisibility(View.VISIBLE);
            mTvOk.setText(R.string.menu_hint_ok);

            mEtName.setFocusable(true);
            Global.popSoftkeyboard(this, mEtName, true); //弹起输入法
        } else {
            // Stage two returns without any message when either field is blank after trimming.
            if (TextUtils.isEmpty(mEtLink.getText().toString().trim()) || TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                return;
            }

            // 限制一下输入
            String inputName = mEtName.getText().toString().trim();
            // The limit counts GBK bytes, where a CJK character takes 2 bytes and an ASCII
            // character takes 1. For example, "ab" plus 7 CJK characters is 2 + 14 = 16 and
            // passes, while 9 CJK characters is 18 and is rejected. If the encoding fails, the
            // plain character count is used instead.
            int length = 0;
            try {
                byte[] b = inputName.getBytes("GBK");
                length = b.length;//字节长度
            } catch (Exception e) {
                length = inputName.length();
            }
            if (length > 16) {
                ToastUtil.toast(this, "名称最多填写8个字");
                return;
            }

            if (mIsFromNewCase) {
                if (mIsEditContent) {
                    UmengUtil.onEvent(this, "ydt_008_e005",
                            "编辑商品信息点击分布-编辑", "确定");
                } else {
                    UmengUtil.onEvent(this, "ydt_008_e005",
                            "编辑商品信息点击分布-新图文", "确定");
                }
            } else {
                UmengUtil.onEvent(this, "ydt_008_e001", "编辑商品信息点击分布", "确定");
            }

            // -----------只是修改了此商品的商品名称时----------
            if (mIsEdit && mEtLink.getText().toString().trim().equals(mHasAddedSharings.get(mEditPos).getUrl())) {
                PictureSharing data = mHasAddedSharings.get(mEditPos);
                data.setMatch_title(mEtName.getText().toString().trim());
                finishEditor(data);
            } else {
                // -----------重新请求解析此商品的商品信息----------
                requestSharing(mEtLink.getText().toString().trim());
            }
        }
    }

    @OnClick(R.id.iv_clear_link)
    public void onClearLink() {
        mEtLink.setText("");
    }

    @OnClick(R.id.iv_clear_name)
    public void onClearName() {
        mEtName.setText("");
    }

    private void onTextChange(int who, String text) {
        if (who == 0) {//名称被修改
            if (text.length() > 0) {
                if (mIsFromNewCase) {
                    if (mIsEditContent) {
                        UmengUtil.onEvent(this, "ydt_008_e005",
                                "编辑商品信息点击分布-编辑", "输入名称");
                    } else {
                        UmengUtil.onEvent(this, "ydt_008_e005",
                                "编辑商品信息点击分布-新图文", "输入名称");
                    }
                } else {
                    UmengUtil.onEvent(this, "ydt_008_e001",
                            "编辑商品信息点击分布", "输入名称");
                }
            }
            mIvClearName.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        } else {//链接被修改
            mIvClearLink.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The link is only sent once it is non-empty and the user is logged in; otherwise the login
     * screen opens and nothing is requested.
     */
    private void requestSharing(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toast(this, R.string.input_sharing_url);
            return;
        }
        // The callback is created once and reused for later requests from this activity.
        if (mSharingPriceCallback == null) {
            mSharingPriceCallback = new SharingPriceCallback(this);
        }

        //需要登录才能使用
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }

        try {
            NoLeakHttpClient client = new NoLeakHttpClient(this, mSharingPriceCallback);

            Map<String, String> params = new ArrayMap<>();
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            // The link is URL-encoded as UTF-8 before it goes into the params map. Any exception
            // while building or sending the request only produces a toast.
            params.put("tpwd", URLEncoder.encode(url, "UTF-8"));
            client.get("/sharing/collect", params, SharingPriceResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(this, "链接编码错误");
        }
    }

    private void onReqPriceStart() {
        mLoadingProgressBar.show();
    }

    /**
     * A null response is ignored. An error response shows its message, and code -1 also opens
     * login. A success either goes straight to the duplicate check or first shows the alert text,
     * with the check deferred until the dialog is dismissed.
     */
    private void onReqPriceSuccess(SharingPriceResponse rsp) {
        if (rsp == null) {
            return;
        } else if (rsp.isError()) {
            ToastUtil.toast(this, rsp.getMessage());
            if (rsp.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            SharingPriceData data = rsp.getData();
            String tip = rsp.getAlert();
            if (TextUtils.isEmpty(tip)) {
                checkIfSharingExits(data);
            } else {
                mGlobleTempData = data;
                AlertForTipDialog dialog = AlertForTipDialog
                        .getInstance(this)
                        .withDismissListener(this)
                        .withTitle(R.string.goods_is_checking)
                        .withContent(tip);
                dialog.show();
            }

        }
    }

    /**
     * 检查该商品是否是已经添加过得
     *
     * @param data
     */
    private void checkIfSharingExits(SharingPriceData data) {
        // No duplicate is reported when the list is null or empty; otherwise the first item whose
        // sharingId equals the response id stops the scan.
        boolean isExist = false;
        if (mHasAddedSharings != null && mHasAddedSharings.size() > 0) {
            for (int i = 0; i < mHasAddedSharings.size(); i++) {
                PictureSharing temp = mHasAddedSharings.get(i);
                if (data.getId().equals(temp.getSharingId())) {
                    isExist = true;
                    break;
                }
            }
        }
        // A duplicate keeps the screen open with a toast, so the user can change the link.
        if (isExist) {
            ToastUtil.toast(this, "不能添加重复的单品");
        } else {
            finishWithSpot(data);
        }
    }

    /**
     * 编辑结束，返回
     *
     * @param item
     */
    private void finishEditor(PictureSharing item) {
        // Returns the same list element that was renamed in place, together with edit_index, under
        // result code 200.
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("sharing", item);
        i.putExtras(b);
        i.putExtra("edit_index", mEditPos);
        setResult(200, i);
        finish();
    }

    /**
     * 分布信息抓取完成，返回
     *
     * @param data
     */
    private void finishWithSpot(SharingPriceData data) {
        // The new item takes its title from the name field and everything else from the response,
        // including the extended URL rather than the typed link; show_title is always true.
        PictureSharing spot = new PictureSharing();
        spot.setMatch_title(mEtName.getText().toString().trim());
        spot.setPictureUrl(data.getNormalImage());
        spot.setPrice(data.getPrice());
        spot.setSharingId(data.getId());
        spot.setShow_title(true);
        spot.setUrl(data.getExtendedUrl());

        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("sharing", spot);
        i.putExtras(b);
        // edit_index is added only in edit mode; a newly added item carries no index extra.
        if (mIsEdit) i.putExtra("edit_index", mEditPos);

        setResult(200, i);
        finish();
    }

    private void onReqPriceError(VolleyError err) {
        ErrorHandle.errorToast(this, err);
    }

    private void onReqPriceFinish() {
        mLoadingProgressBar.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called when the alert dialog closes, which is the point where the data stored in
        // mGlobleTempData is checked and possibly returned.
        checkIfSharingExits(mGlobleTempData);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.add_sharing_info_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {

    }

    /**
     * Forwards each request phase to the activity only while the weak reference still resolves, so
     * a pending request does not keep a finished activity in memory. onStart and onFinish show and
     * hide the progress bar around the request.
     */
    static class SharingPriceCallback implements RequestCallback<SharingPriceResponse> {

        private WeakReference<AddSharingInfoActivity> mAct;

        public SharingPriceCallback(AddSharingInfoActivity act) {
            mAct = new WeakReference<AddSharingInfoActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqPriceStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(SharingPriceResponse rsp) {
            if (mAct.get() != null) {
                mAct.get().onReqPriceSuccess(rsp);
            }
        }

        @Override
        public void onError(VolleyError err) {
            if (mAct.get() != null) {
                mAct.get().onReqPriceError(err);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onReqPriceFinish();
            }
        }
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button goes through onBackPressed so that the cancel event and result
        // 400 apply; super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Logs the cancel event under the same three-way split as the OK path, then sets result
        // 400 before the default back handling closes the screen.
        if (mIsFromNewCase) {
            if (mIsEditContent) {
                UmengUtil.onEvent(this, "ydt_008_e005",
                        "编辑商品信息点击分布-编辑", "取消");
            } else {
                UmengUtil.onEvent(this, "ydt_008_e005",
                        "编辑商品信息点击分布-新图文", "取消");
            }
        } else {
            UmengUtil.onEvent(this, "ydt_008_e001", "编辑商品信息点击分布", "取消");
        }

        this.setResult(400);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list is stored only when present; the onCreate restore checks for the key before
        // reading it.
        if (mHasAddedSharings != null)
            outState.putSerializable("save_picdata", (Serializable) mHasAddedSharings);

        outState.putBoolean("is_edit", mIsEdit);
        outState.putInt("edit_pos", mEditPos);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared by both fields, passing the field index and the final text to onTextChange after
     * every edit.
     */
    static class MyTextChangeListener implements TextWatcher {

        private int who;
        private WeakReference<AddSharingInfoActivity> mAct;

        public MyTextChangeListener(AddSharingInfoActivity act, int who) {
            this.who = who;
            mAct = new WeakReference<AddSharingInfoActivity>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calls back only while the activity is still reachable, and passes the whole current
            // text rather than the changed range.
            if (mAct.get() != null) {
                mAct.get().onTextChange(who, s.toString());
            }
        }
    }
}

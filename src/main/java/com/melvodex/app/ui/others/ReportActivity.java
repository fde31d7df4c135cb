/*
 * Displays a report form for one item whose id, author, content and kind come from the launching
 * Intent. The title is chosen by that kind and shown as HTML. The user either picks a preset
 * reason or types one under "others". On commit, `request` checks that the user is logged in, that
 * the text is not empty and that it fits a byte limit, then posts it to the report endpoint. A
 * static callback holding only a weak reference to the activity drives the progress bar, the
 * result toast and closing the screen.
 */
package com.melvodex.app.ui.others;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.view.ReportReasonGroup;
import com.melvodex.app.widget.AppProgressBar;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends FrameActivity implements ReportReasonGroup.OnCheckChangeListener {

    /**
     * The first %s is the author and the second is the content. Both are HTML-escaped before they
     * are placed into the HTML.
     */
    private static final String REPORT_ARTICLE = "<font color='#727272'>举报 %s 的文章：</font>%s";
    /**
     * Template used when the type is -2.
     */
    private static final String REPORT_USERCASE = "<font color='#727272'>举报 %s 的全屋记：</font>%s";
    /**
     * Fallback template for any type other than -1 or -2, including the default of 200 when the
     * Intent has no type.
     */
    private static final String REPORT_DESC = "<font color='#727272'>举报 %s 的评论：</font>%s";

    @BindView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @BindView(R.id.et_other_reason)
    EditText mEtOtherReason;
    @BindView(R.id.reasongroup)
    ReportReasonGroup mReasonGroup;
    @BindView(R.id.line_other)
    View mLineOther;

    private String mId;
    private String mAutor;
    private String mContent;
    private int mType;
    private boolean mIsOthers = false;
    private AppProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        getDataFromIntent();
        mReasonGroup.setOnCheckChangeListener(this);
        // String.valueOf turns a missing extra into the literal text "null" instead of failing, so
        // the title still renders.
        String author = TextUtils.htmlEncode(String.valueOf(mAutor));
        String content = TextUtils.htmlEncode(String.valueOf(mContent));
        if(mType==-1){
            mTvReportTitle.setText(Html.fromHtml(String.format(REPORT_ARTICLE, author, content)));
        }else if(mType==-2){
            mTvReportTitle.setText(Html.fromHtml(String.format(REPORT_USERCASE, author, content)));
        }else{
            mTvReportTitle.setText(Html.fromHtml(String.format(REPORT_DESC, author, content)));
        }
        mProgressBar = new AppProgressBar(this);
    }


    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Analytics instrumentation hooks surround the handling; every menu item, not only Home,
        // closes the screen and is reported as consumed.
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }


    public void getDataFromIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mAutor = intent.getStringExtra("name");
        mContent = intent.getStringExtra("content");
        // Both the id and the type are sent unchanged with the report; 200 is used when no type
        // extra is present.
        mType = intent.getIntExtra("type", 200);
    }

    @Override
    public void onCheckChange(int checkedId) {
        // `mIsOthers` decides whether `request` reads the free-text field or the preset reason,
        // and the divider line is hidden while the text field is shown.
        if (checkedId == R.id.reason_others) {
            mIsOthers = true;
            mLineOther.setVisibility(View.GONE);
            mEtOtherReason.setVisibility(View.VISIBLE);
        } else {
            mIsOthers = false;
            mLineOther.setVisibility(View.VISIBLE);
            mEtOtherReason.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_commit_reason)
    public void onCommitClick() {
        request();
    }

    private void request() {

        // A logged-out user is sent to login and nothing is posted.
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }

        String content = "";
        if (mIsOthers) {
            content = mEtOtherReason.getText().toString().trim();
        } else {
            content = mReasonGroup.getCheckedContent();
        }


        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, R.string.report_leason_notnull);
            return;
        }

        try {
            // The limit counts GBK bytes, not characters: a Chinese character takes two bytes in
            // GBK, so 200 Chinese characters or 400 ASCII characters reach the limit. If GBK is
            // unavailable, the exception is only logged and the check is skipped, so the request
            // still goes out.
            if (content.getBytes("GBK").length > 400) {
                ToastUtil.toast(this, R.string.report_max_lenth_limit);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        Map<String, String> param = new HashMap<>();
        param.put("pid", mId);
        param.put("content", content);
        // The numeric type is sent as its decimal string, for example -1 becomes "-1".
        param.put("type", mType + "");
        // The callback gets the activity only through a weak reference, so a pending request does
        // not keep a closed activity in memory.
        new NoLeakHttpClient<BaseResponse>(this, new ReportCallback(this)).post("/global/report", param, BaseResponse.class);
    }

    private void onCommitStart() {
        // After the progress bar is shown, AppProgressBar.show is checked against four widget
        // classes in order, and the first match is reported to the analytics agent; `tracked`
        // stops the later checks.
        AppProgressBar progressBar = mProgressBar;
        progressBar.show();
        // report the shown widget to the analytics agent by its actual type
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    /**
     * A null response is ignored. An error response shows the server message and sends the user to
     * login when the code is -1. Any other response counts as success and closes the screen.
     */
    private void onCommitSuccess(BaseResponse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            ToastUtil.toast(this, R.string.report_success);
            finish();
        }
    }

    private void onCommitError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    /**
     * Runs after either success or error, so the progress bar is always dismissed.
     */
    private void onCommitFinish() {
        mProgressBar.dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.report_activity;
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
    public void onReload() {
    }


    /**
     * Every callback looks up the activity again and does nothing once it has been
     * garbage-collected.
     */
    static class ReportCallback implements RequestCallback<BaseResponse> {
        WeakReference<ReportActivity> weak;

        public ReportCallback(ReportActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onCommitStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onCommitSuccess(response);
            }
        }


        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onCommitError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onCommitFinish();
            }
        }
    }
}

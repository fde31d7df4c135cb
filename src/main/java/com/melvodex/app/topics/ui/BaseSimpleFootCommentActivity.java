/*
 * Base screen for pages with a footer comment bar: it sets the hint text of the tv_hint view,
 * handles zan taps on comment rows and leaves the other comment actions as empty hooks for
 * subclasses. A zan tap sends a GET request whose callback reaches the activity through a weak
 * reference. An error reply or a network failure shows a toast and, if the activity is still
 * alive, calls resetZanStatus with the row position so a subclass can restore that row. Send,
 * input-hint, photo and feedback clicks do nothing here.
 */
package com.melvodex.app.topics.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;

import java.lang.ref.WeakReference;

public abstract class BaseSimpleFootCommentActivity extends FrameActivity
        implements BaseCopyAdapter.OnCommentItemClickListener, AppBaseAdapter.OnFeedBackListener {
    protected String mQuoteId;
    protected String mQuoteName;

    protected AwesomeTextHandler mAwesomeEditTextHandler;
    @BindView(R.id.tv_hint)
    TextView mTvWillInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mTvWillInput is dereferenced on the next line, so its view binding must already be in
        // place when super.onCreate returns; otherwise the setText call throws
        // NullPointerException.
        mAwesomeEditTextHandler = new AwesomeTextHandler();
        mTvWillInput.setText("发表你的高见…");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPhotoCommentClick(CommentCase cc) {
    }

    @Override
    public void onZanCommentClick(CommentCase cc, int position) {
        // The callback keeps only a weak reference to this activity plus the row position, so the
        // reply can be routed back to that same row.
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new ZanCallback(this, position));
        ArrayMap<String, String> parms = new ArrayMap<>();
        parms.put("post_id", cc.getPostId());
        // Requests the opposite of the current state: cc.isZan() true sends status "0", false
        // sends "1".
        parms.put("status", cc.isZan() ? "0" : "1");
        client.get("/ask/zan", parms, BaseResponse.class);
    }

    /**
     * A null reply is ignored, and a successful one also ends with nothing done here; only an
     * error reply shows its message and may trigger a reset.
     */
    protected void onZanSuccess(BaseResponse response, int position) {
        if (null == response) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // response.getCode() == -1 说明未登录
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            // 如果当前activity有销毁，不再继续执行
            if (AppActivityManager.getInstance().isActivitDestory(this)) {
                return;
            }
            // 请求失败，“赞”的状态需要重置
            resetZanStatus(position);
            return;
        }
    }

    /**
     * Private, yet callable from ZanCallback because nested classes share access; shows a toast
     * for the network failure, then follows the same destroyed check and reset as an error reply.
     */
    private void onZanError(VolleyError error, int position) {
        ErrorHandle.errorToast(this, error);
        // 如果当前activity有销毁，不再继续执行
        if (AppActivityManager.getInstance().isActivitDestory(this)) {
            return;
        }
        resetZanStatus(position);
    }

    /**
     * Does nothing here; a subclass can override it to restore the zan state of the row at
     * position after a failed request.
     */
    protected void resetZanStatus(int position) {
    }

    /**
     * 点击底部发表评论按钮
     */
    @OnClick(R.id.iv_send)
    public void send() {
    }

    /**
     * Empty here; the view binding calls it on tv_hint taps, so subclasses override it to react.
     */
    @OnClick(R.id.tv_hint)
    public void onWillInput() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TextWatcher watcher = this.watcher;
    }

    /**
     * Static so it holds no implicit reference to the activity; once the activity has been
     * collected, replies are silently dropped.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {

        WeakReference<BaseSimpleFootCommentActivity> weak;
        int pos;

        public ZanCallback(BaseSimpleFootCommentActivity context, int position) {
            weak = new WeakReference<>(context);
            pos = position;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStringReqSuccess(String s) {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null)
                weak.get().onZanSuccess(response, pos);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null)
                weak.get().onZanError(error, pos);
        }

        @Override
        public void onFinish() {

        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onFeedBack(String detailId, String cId) {
    }
}

/*
 * Screen where the user writes and posts an answer to a topic. onCreate reads the topic id, wires
 * the send button to commit and opens the keyboard on the text field. commit checks the text and
 * the login, then posts question_id and content to /ask/comment. CommentCallback passes each stage
 * of the request to the activity only while the activity is still reachable. The progress bar
 * shows at start and hides at finish, errors are shown as toasts, and on success the new answer
 * goes back to the caller and the screen closes.
 */
package com.melvodex.app.topics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CommentCommitResponse;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 参与话题讨论：writes an answer to the topic whose id is the "id" extra. A posted answer goes back
 * to the caller with result code 200 and the answer (TopicAnswer) under "comment".
 */
public class SendCommentActivity extends FrameActivity {

    /**
     * Set only after the server accepts the answer; backing out leaves the default result.
     */
    public static final int RESULT_COMMENT_SENT = 200;

    private EditText mEtContent;
    private AppProgressBar mProgressBar;

    /**
     * Taken from the "id" extra and sent as question_id with every post.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mId = getIntent().getStringExtra("id");

        // One progress bar for the screen, shown and hidden by the callback around each post.
        mProgressBar = new AppProgressBar(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // Opens the soft keyboard on the text field as soon as the screen is created.
        Global.popSoftkeyboard(this, mEtContent, true);
    }

    /**
     * Trimmed text only; nothing is sent for an empty answer or while not logged in.
     */
    private void commit() {
        // Example: "  hi " is sent as "hi", and text made only of spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, R.string.please_input_content);
            return;
        }
        // The screen stays open with its text, so tapping send again after logging in posts the
        // same answer.
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        NoLeakHttpClient<CommentCommitResponse> client = new NoLeakHttpClient<>(this, new CommentCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("question_id", mId);
        params.put("content", content);
        client.post("/ask/comment", params, CommentCommitResponse.class);
    }

    private void onCommentSuccess(CommentCommitResponse response) {
        // A null response ends here without any message.
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // Code -1 also opens the login screen after the server's message is shown.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }
        // A score above zero gets an extra toast with the score; zero or less shows only the
        // success message.
        if (response.getData().getScore() > 0) {
            ToastUtil.toastComment(this, response.getData().getScore());
        }
        ToastUtil.toast(this, R.string.comment_success);

        Intent intent = new Intent();
        // The server's copy of the answer is returned, not the text typed here.
        intent.putExtra("comment", response.getData().getComment());
        setResult(RESULT_COMMENT_SENT, intent);
        finish();
    }

    private void onCommentStart() {
        mProgressBar.show();
    }

    private void onCommentFinish() {
        mProgressBar.dismiss();
    }

    private void onCommentError(VolleyError error) {
        // The screen stays open after an error, so send can be tapped again.
        ErrorHandle.errorToast(this, error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.send_comment_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
    }

    /**
     * Holds the activity weakly so a pending post does not keep a closed screen alive.
     */
    static class CommentCallback implements RequestCallback<CommentCommitResponse> {
        /**
         * Cleared by the garbage collector once the activity is gone; each callback checks it
         * before use.
         */
        private WeakReference<SendCommentActivity> weak;

        CommentCallback(SendCommentActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onCommentStart();
        }

        @Override
        public void onSuccess(CommentCommitResponse response) {
            if (weak.get() != null) weak.get().onCommentSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onCommentError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onCommentFinish();
        }

        /**
         * Left empty: this screen acts only on the parsed response.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}

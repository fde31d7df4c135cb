/*
 * Shows a full-width dialog of topic keywords in a flow layout that the user can select from.
 * Keywords come from the ACache entry "topic_keywords" when present, otherwise from a GET to
 * "/activity/tagsinactive". The request callback holds the dialog only through a weak reference
 * and forwards the start, success, error and finish events to it. The progress bar is visible
 * between start and finish, and an error dismisses the dialog with a toast. Selections passed to
 * showWithKeywords are kept so that keywords arriving later are drawn with those entries selected.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.YDTCollectionKeyWord;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.YDTCollectionKeyWordResponse;
import com.melvodex.app.pictureupload.RecordTag;
import com.melvodex.app.widget.flowlayout.KeyWordFlowLayout;
import com.melvodex.app.widget.progress.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YDTCollectionDialog extends Dialog implements DialogInterface,View.OnClickListener {

    /**
     * Cleared and refilled by showWithKeywords, then passed to addTags whenever keywords are first
     * drawn.
     */
    private Map<String, String> mCurrentSelected;
    private CircularProgressBar mProgressBar;
    private View mViewKeyWordContainer;
    private View mDialogView;
    private KeyWordFlowLayout mFlowLayout;

    public YDTCollectionDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public YDTCollectionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public YDTCollectionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * All three constructors run this, so the views and the selection map exist before any public
     * method is called.
     */
    private void init(Context context) {
        mCurrentSelected = new ArrayMap<>();
        mDialogView = View.inflate(context, R.layout.ydt_collection_tag_dialog, null);
        mProgressBar = (CircularProgressBar) mDialogView.findViewById(R.id.circleloading);
        mViewKeyWordContainer = mDialogView.findViewById(R.id.ll_keyword_container);
        mFlowLayout = (KeyWordFlowLayout) mDialogView.findViewById(R.id.fl_keyword);
        setContentView(mDialogView);
        mDialogView.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setOnKeywordSelectedListener(KeyWordFlowLayout.KeyWordSelectedListener listener) {
        mFlowLayout.setOnKeywordSelectedListener(listener);
    }

    /**
     * Shows the dialog first and fills it afterwards. A cache hit draws the keywords at once, and
     * a miss starts a request that fills them in later. Only responses with non-null tags are ever
     * cached, so a cached entry's tags can be converted directly.
     */
    public void showWithNoKeywords() {
        show();
        YDTCollectionKeyWordResponse cachedKeywords = (YDTCollectionKeyWordResponse) ACache.get(getContext()).getAsObject("topic_keywords");
        if ( cachedKeywords == null ) {
            request();
        } else {
            showKeywords(toKeywords(cachedKeywords.getData().getTags()));
        }
    }

    /**
     * selected must be non-null. If the flow layout already has children, the keywords are reused
     * and only their selection is updated. Otherwise the full load path runs, and the stored
     * selection is applied when the keywords are drawn.
     */
    public void showWithKeywords(Map<String, String> selected) {
        mCurrentSelected.clear();
        mCurrentSelected.putAll(selected);

        if (mFlowLayout.getChildCount() > 0) {
            mFlowLayout.addTagsWithSelected(selected);
            show();
        } else {
            showWithNoKeywords();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon has this dialog as its listener.
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                this.dismiss();
                break;
        }
    }


    private void showKeywords(List<YDTCollectionKeyWord> mKeywords) {
        mFlowLayout.addTags(mKeywords, mCurrentSelected);
    }

    /** The response holds RecordTags; the flow layout takes the keyword and subtitle of each. */
    private static List<YDTCollectionKeyWord> toKeywords(List<RecordTag> tags) {
        List<YDTCollectionKeyWord> keywords = new ArrayList<>();
        for (RecordTag tag : tags) {
            keywords.add(new YDTCollectionKeyWord(tag.getKeyword(), tag.getSubtitle()));
        }
        return keywords;
    }

    private void onReqSuc(YDTCollectionKeyWordResponse response) {
        // An error response shows its message and returns before anything is drawn. onFinish still
        // hides the progress bar.
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            return;
        }

        // When tags are null, an empty keyword list is shown. Otherwise the tags are shown and the
        // whole response is cached under "topic_keywords" with a lifetime argument of 18000.
        if ( response.getData().getTags() == null ) {
            showKeywords(new ArrayList<YDTCollectionKeyWord>());
        } else {
            showKeywords(toKeywords(response.getData().getTags()));
            ACache.get(getContext()).put("topic_keywords", response, 18000);
        }
    }

    private void request() {
        // No query parameters are sent. The results arrive through KeyWordCallback.
        new NoLeakHttpClient<>(this, new KeyWordCallback(this)).get("/activity/tagsinactive", null, YDTCollectionKeyWordResponse.class);
    }

    private void onReqStart() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses before the error toast, so a failed load never leaves an empty dialog open.
     */
    private void onReqError(VolleyError error) {
        dismiss();
        ErrorHandle.errorToast(getContext(), error);
    }

    private void onReqFinish() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the dialog reachable. Each
     * event is dropped once the dialog has been collected.
     */
    static class KeyWordCallback implements RequestCallback<YDTCollectionKeyWordResponse> {

        WeakReference<YDTCollectionDialog> weak;

        public KeyWordCallback(YDTCollectionDialog dialog) {
            weak = new WeakReference<>(dialog);
        }

        @Override
        public void onStart() {
            if ( weak.get() != null ) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(YDTCollectionKeyWordResponse response) {
            if ( weak.get() != null ) {
                weak.get().onReqSuc(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if ( weak.get() != null ) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if ( weak.get() != null ) {
                weak.get().onReqFinish();
            }
        }
    }
}

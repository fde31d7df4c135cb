/*
 * Switches a screen between loading, empty and network-error states, working on either an Activity
 * or a root View. The loading layout is looked up once at construction. The empty and error
 * layouts are inflated from ViewStubs the first time they are shown and reused afterwards. Taps on
 * the empty view or the reload button go to an OnStateClickListener. Lookups use the root View
 * when one was given and the Activity otherwise.
 */
package com.melvodex.app.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class StateView {

    private LinearLayout mLayoutProgress;
    private View mViewEmpty;
    private View mViewNetworkError;
    /**
     * -1 keeps the layout's icon, -2 hides it, and any other value is used as an image resource;
     * read only when the empty view is first inflated.
     */
    private int mNoDataIcon = -1;
    /**
     * -1 keeps the layout's message; like the icon, it is read only at first inflation, so a later
     * setNoDataTip does not change an inflated view.
     */
    private int mNoDataMsg = -1;
    private Activity mActivity;
    private OnStateClickListener mListener;
    /**
     * Tracks the last showEmptyView request, not the real visibility; showProgress and
     * showNetworkError reset it to false.
     */
    private boolean mIsEmptyShow = false;
    private View mView;

    public StateView(Activity activity, OnStateClickListener listener) {
        mLayoutProgress = (LinearLayout) activity.findViewById(R.id.layout_loading);
        mActivity = activity;
        mListener = listener;
    }

    /**
     * No listener is set, so taps on the empty and reload views do nothing until setListener is
     * called; the listener is read at tap time.
     */
    public StateView(View view) {
        mLayoutProgress = (LinearLayout) view.findViewById(R.id.layout_loading);
        mView = view;
    }

    public StateView(View view, OnStateClickListener listener) {
        mLayoutProgress = (LinearLayout) view.findViewById(R.id.layout_loading);
        mView = view;
        mListener = listener;
    }

    public void setListener(OnStateClickListener listener) {
        mListener = listener;
    }

    public void showProgress(boolean show) {
        mIsEmptyShow = false;
        // With no layout_loading under the root, progress calls are ignored.
        if (mLayoutProgress == null) {
            return;
        }
        mLayoutProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNetworkError(boolean show) {
        showNetworkError(show, null);
    }

    public void showNetworkError(boolean show, String errorMsg) {
        mIsEmptyShow = false;
        if (mViewNetworkError != null) {
            TextView tvErrorMsg = (TextView) mViewNetworkError.findViewById(R.id.tv_error_desc);
            // The text is reset before appending, so messages do not pile up across calls.
            tvErrorMsg.setText(R.string.no_ok_data);
            if (!TextUtils.isEmpty(errorMsg)) {
                tvErrorMsg.append(errorMsg);
            }
            mViewNetworkError.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }

        if (!show && mViewNetworkError == null) {
            return;
        }
        ViewStub stubNoNet = null;

        if (mView == null) {
            stubNoNet = (ViewStub) mActivity.findViewById(R.id.layout_no_net);
        } else {
            stubNoNet = (ViewStub) mView.findViewById(R.id.layout_no_net);
        }

        // With no stub under the root, the error state is skipped without notice.
        if (stubNoNet == null) {
            return;
        }
        // A ViewStub inflates once and leaves the tree, so the inflated view is kept and reused.
        mViewNetworkError = stubNoNet.inflate();
        mViewNetworkError.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onReload();
                }
            }
        });
        TextView tvErrorMsg = (TextView) mViewNetworkError.findViewById(R.id.tv_error_desc);
        // On first inflation the layout's own text is kept and the message is appended to it,
        // whereas later calls reset the text to no_ok_data first.
        if (!TextUtils.isEmpty(errorMsg)) {
            tvErrorMsg.append(errorMsg);
        }

    }

    public void showEmptyView(boolean show) {
        mIsEmptyShow = show;
        if (mViewEmpty != null) {
            mViewEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        if (!show && mViewEmpty == null) {
            return;
        }
        ViewStub stubNoData = null;

        if (mView == null) {
            stubNoData = (ViewStub) mActivity.findViewById(R.id.layout_no_data);
        } else {
            stubNoData = (ViewStub) mView.findViewById(R.id.layout_no_data);
        }
        mViewEmpty = stubNoData.inflate();
        if (mNoDataIcon != -1) {
            if (mNoDataIcon == -2) {
                mViewEmpty.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
            } else {
                ImageView image = (ImageView) mViewEmpty.findViewById(R.id.iv_no_data);
                image.setImageResource(mNoDataIcon);
                mViewEmpty.findViewById(R.id.iv_no_data).setVisibility(View.VISIBLE);
            }
        }
        if (mNoDataMsg != -1) {
            ((TextView) mViewEmpty.findViewById(R.id.tv_no_data)).setText(mNoDataMsg);
        }
        // The whole empty view is clickable and forwards to onEmptyClick.
        mViewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onEmptyClick();
                }
            }
        });
    }

    public void setNoDataTip(int noDataIconRes, int noDataMsgRes) {
        mNoDataIcon = noDataIconRes;
        mNoDataMsg = noDataMsgRes;
    }

    public void setNoDataTip(int noDataMsgRes) {
        mNoDataMsg = noDataMsgRes;
    }


    /**
     * Hides all three states; any never inflated stay uninflated, and isEmptyShow ends false.
     */
    public void restore() {
        showProgress(false);
        showEmptyView(false);
        showNetworkError(false);
    }

    public boolean isEmptyShow() {
        return mIsEmptyShow;
    }

    /**
     * Reads the actual visibility, unlike isEmptyShow.
     */
    public boolean isProgressShow() {
        if (mLayoutProgress == null) {
            return false;
        }
        return mLayoutProgress.getVisibility() == View.VISIBLE;
    }

    public interface OnStateClickListener {
        void onEmptyClick();

        void onReload();
    }

}

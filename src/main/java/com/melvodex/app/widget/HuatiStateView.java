/*
 * Switches a screen between loading, network-error and no-data states. It is not a View itself: it
 * drives views found in either an Activity or a given root View. The progress layout is looked up
 * once at construction. The error and empty layouts are ViewStubs inflated on their first
 * show(true) and only shown or hidden afterwards. Taps on them are forwarded to the
 * OnStateClickListener.
 */
package com.melvodex.app.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;

/**
 * 没有数据的时显示提示
 */
public class HuatiStateView {

   /**
    * Set only by showEmptyView. showProgress and showNetworkError reset it to false even though
    * they never hide the empty view, so after showEmptyView(true) and then showProgress(true) it
    * reads false while the empty view stays visible.
    */
   private boolean mIsEmptyShow = false;   // 空view已经显示了

   /**
    * Only one of mActivity and mView is set, depending on the constructor. A null mView makes the
    * stub lookups go through the Activity.
    */
   private Activity mActivity;
   private View mView;
   private LinearLayout mLayoutProgress;
   private View mViewNetworkError;
   private View mViewEmpty;

   /**
    * -1 means no custom tip. The tip is copied into the empty view only when its stub is inflated,
    * so setNoDataTip must come before the first showEmptyView(true) to have any effect.
    */
   private int mNoDataIcon = -1;
   private int mNoDataMsg = -1;

   private OnStateClickListener mListener;

   public interface OnStateClickListener {
      public void onHuatiReload();

      public void onHuatiEmptyClick();
   }
   public HuatiStateView(Activity activity, OnStateClickListener l) {
      this.mLayoutProgress = (LinearLayout) activity.findViewById(R.id.layout_huati_loading);

      mActivity = activity;
      mListener = l;

      if (mLayoutProgress == null) {
    	  DebugUtil.log("showprogress nulldddddd");
      }
   }

   public HuatiStateView(View view, OnStateClickListener l) {
      this.mLayoutProgress = (LinearLayout) view.findViewById(R.id.layout_huati_loading);
      mView = view;
      mListener = l;
   }

   public void showProgress(boolean show) {
      mIsEmptyShow = false;
      if (mLayoutProgress == null) {
         DebugUtil.log("showprogress null");
      } else {
         mLayoutProgress.setVisibility(show ? View.VISIBLE : View.GONE);
      }
   }

   public void showNetworkError(boolean show) {
      mIsEmptyShow = false;
      if (mViewNetworkError != null) {
         mViewNetworkError.setVisibility(show ? View.VISIBLE : View.GONE);
      } else if (show || mViewNetworkError != null) {
         ViewStub viewStub;
         if (mView == null) {
            viewStub = (ViewStub) mActivity.findViewById(R.id.layout_huati_no_net);
         } else {
            viewStub = (ViewStub) mView.findViewById(R.id.layout_huati_no_net);
         }
         // A stub removes itself from the hierarchy when inflated, so it can be absent. In that
         // case mViewNetworkError stays null and the next show(true) looks for it again.
         if (viewStub != null) {
            mViewNetworkError = viewStub.inflate();

            mViewNetworkError.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (mListener != null) {
                     mListener.onHuatiReload();
                  }
               }
            });
         }
      }
   }

   /**
    * 显示表示没有数据
    */
   public void showEmptyView(boolean show) {
      mIsEmptyShow = show;
      if (mViewEmpty != null) {
         mViewEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
      } else if (show || mViewEmpty != null) {
         ViewStub viewStub;
         if (mView == null) {
            viewStub = (ViewStub) mActivity.findViewById(R.id.layout_huati_no_data);
         } else {
            viewStub = (ViewStub) mView.findViewById(R.id.layout_huati_no_data);
         }
         // Inflation happens at most once. After it, mViewEmpty is non-null and later calls only
         // change visibility.
         mViewEmpty = viewStub.inflate();

         // Only the icon is checked. The message is applied with it, so both must be set together
         // through setNoDataTip.
         if(mNoDataIcon != -1) {
            ImageView ivNoData = (ImageView) mViewEmpty.findViewById(R.id.iv_no_data);
            ivNoData.setImageResource(mNoDataIcon);

            TextView tvNoData = (TextView) mViewEmpty.findViewById(R.id.tv_no_data);
            tvNoData.setText(mNoDataMsg);
         }

         // The whole empty view is clickable, not a single button as in the error layout.
         mViewEmpty.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               if(mListener != null) {
                  mListener.onHuatiEmptyClick();
               }
            }
         });
      }
   }

   public void setNoDataTip(int iconId,int messageId) {
      mNoDataIcon = iconId;
      mNoDataMsg = messageId;
   }

   /**
    * 恢复默认状态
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
    * 是否正在显示进度条
    */
   public boolean isProgressShow() {
      // Reads the real visibility instead of a flag, so it is false when the progress layout was
      // never found.
      return mLayoutProgress != null && mLayoutProgress.getVisibility() == View.VISIBLE;
   }
}

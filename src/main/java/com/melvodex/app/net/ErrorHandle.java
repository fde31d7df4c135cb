/*
 * Turns Volley failures into user feedback: a toast with a localised message plus a short error
 * code, and optionally a network-error state on a view. errorFlagBuild maps the error subtype and
 * HTTP status to a code such as "(S0500)". toastShow appends that code to the message, and error
 * also passes it to the StateView. error uses the show flag to choose between the state view and
 * the toast, huatiError does the same for the topic page's view, and errorToast only toasts.
 */
package com.melvodex.app.net;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.widget.HuatiStateView;
import com.melvodex.app.widget.StateView;

public class ErrorHandle {



  /**
   * 网络错误处理
   */
  public static void error(Context context, StateView stateView, boolean show, VolleyError error) {
    // With no view and show false, only the generic request_fail toast appears. With a null view
    // and show true, it falls through, and every branch below touches stateView only when show is
    // false.
    if (null == stateView && !show) {
      toastShow(context, R.string.request_fail, error);
      return;
    }
    // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested before
    // NetworkError or it would land in that branch. A plain VolleyError or another subtype matches
    // no branch, and nothing is shown.
    if (error instanceof NoConnectionError) {
      // For NoConnectionError the choice is exclusive: show false gives only the state view, and
      // show true gives only the toast.
      if (!show) {
        stateView.showNetworkError(true,
            errorFlagBuild(error));
      } else {
        toastShow(context, R.string.no_net_error, error);
      }

    } else if (error instanceof TimeoutError) {
      if (!show) {
        stateView.showNetworkError(true,
            errorFlagBuild(error));
      }
      // For the remaining types the toast appears regardless of show. The state view is added only
      // when show is false.
      toastShow(context, R.string.http_timeout, error);
    } else if (error instanceof ServerError) {
      if (!show) {
        stateView.showNetworkError(true, errorFlagBuild(error));
      }
      toastShow(context, R.string.http_servererror, error);
    } else if (error instanceof NetworkError) {
      if (!show) {
        stateView.showNetworkError(true,
            errorFlagBuild(error));
      }
      toastShow(context, R.string.http_servererror, error);
    } else if (error instanceof ParseError) {
      if (!show) {
        stateView.showNetworkError(true, errorFlagBuild(error));
      }
      toastShow(context, R.string.http_parseerror, error);
    }
  }

  /**
   * 话题页网络错误处理: as error, with the topic page's own state view, which shows no error flag.
   */
  public static void huatiError(Context context, HuatiStateView stateView, boolean show, VolleyError error) {
    // With show false and a view present, the view always shows its error. NoConnectionError then
    // stops there, and every other error also gets a toast. With show true or no view, only the
    // toast path runs.
    if (!show && stateView != null) {
      stateView.showNetworkError(true);
      if (error instanceof NoConnectionError) {
        return;
      }
    }
    errorToast(context, error);
  }

  /*
   * 仅以 Toast 提示网络错误，附带错误标识方便定位
   */
  public static void errorToast(Context context, VolleyError error) {
    // Uses the same message mapping as error. Unmatched subtypes produce no toast.
    if (error instanceof NoConnectionError) {
      toastShow(context, R.string.no_net_error, error);
    } else if (error instanceof TimeoutError) {
      toastShow(context, R.string.http_timeout, error);
    } else if (error instanceof ServerError) {
      toastShow(context, R.string.http_servererror, error);
    } else if (error instanceof NetworkError) {
      toastShow(context, R.string.http_servererror, error);
    } else if (error instanceof ParseError) {
      toastShow(context, R.string.http_parseerror, error);
    }
  }

  private static String errorFlagBuild(VolleyError error) {
    String firstFlag;
    if (error instanceof NoConnectionError) {
      firstFlag = "N0";
    } else if (error instanceof TimeoutError) {
      firstFlag = "N1";
    } else if (error instanceof ServerError) {
      firstFlag = "S0";
    } else if (error instanceof NetworkError) {
      firstFlag = "S1";
    } else if (error instanceof ParseError) {
      firstFlag = "C0";
    } else {
      firstFlag = "F0";
    }
    // Example: a ServerError with status 500 gives "(S0500)". A NoConnectionError with no
    // networkResponse gives "(N0000)". A null error fails every instanceof check and gives
    // "(F0000)".
    String secondFlag =
        (null == error || null == error.networkResponse) ? "000" : String.valueOf(error.networkResponse.statusCode);
    String errorFlag = String.format("(%s%s)", firstFlag, secondFlag);
    return errorFlag;
  }

  private static void toastShow(Context context, int resourceId, VolleyError error) {
    // A null context shows nothing, since the message text comes from its resources.
    if (null == context)
      return;
    String errorFlag = errorFlagBuild(error);
    // The message comes first, then the code, for example the timeout text followed by "(N1000)".
    String desc =
        String.format("%s%s", context.getResources().getString(resourceId),
            errorFlag);
    ToastUtil.toast(context, desc);
  }


}

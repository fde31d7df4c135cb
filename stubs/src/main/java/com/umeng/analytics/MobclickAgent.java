// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served SDK's classes carry no stack
// map frames and fail verification under Robolectric's instrumentation. Events and page visits record nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

  public static void onEvent(Context context, String eventId) {
  }

  public static void onEvent(Context context, String eventId, Map<String, String> map) {
  }

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }
}

/*
 * Builds the query-string suffix that the HTTP clients append to GET URLs. Both methods produce
 * the same form, and the second accepts only an ArrayMap.
 */
package com.melvodex.app.net;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ParamsFactory {

  public static String createGetParams(Map<String, String> params) {
    // Null or empty params return "", so the caller's URL is left unchanged.
    if (params == null || params.size() == 0)
      return "";
    StringBuilder stringBuilder = new StringBuilder("?");

    int index = 0;
    for (String key : params.keySet()) {
      String value = params.get(key);
      // The index marks the last entry so that "&" goes after every pair except the final one. For
      // example, {a=1,b=2} gives "?a=1&b=2". Pairs appear in the map's iteration order, keys and
      // values are appended as they are, and a null value becomes "null".
      if (index == params.size() - 1) {
        stringBuilder.append(key + "=" + value);
      } else {
        stringBuilder.append(key + "=" + value + "&");
      }
      index++;
    }
    return stringBuilder.toString();
  }

  public static String createGetParams2(ArrayMap<String, String> params) {
    if (params == null || params.size() == 0)
      return "";
    StringBuilder stringBuilder = new StringBuilder("?");

    int index = 0;
    for (String key : params.keySet()) {
      String value = params.get(key);
      if (index == params.size() - 1) {
        stringBuilder.append(key + "=" + value);
      } else {
        stringBuilder.append(key + "=" + value + "&");
      }
      index++;
    }
    return stringBuilder.toString();
  }


}

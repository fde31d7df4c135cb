/*
 * Reads one value from a JSON object string, falling back to a default. Each call parses the whole
 * string again, so read several keys from one parsed JSONObject instead.
 */
package com.melvodex.app.common.util;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * 从Json数据获取String
     * @param jsonString
     * @param key
     * @param defValue
     * @return
     */
    public static String getString(String jsonString, String key, String defValue) {
        String result = defValue;
        try {
            JSONObject json = new JSONObject(jsonString);
            // optString returns defValue when the key is absent, and invalid JSON lands in the
            // catch; both paths end by returning defValue.
            result = json.optString(key, defValue);
            if (result != null) {
                return result;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return defValue;
    }

    /**
     * 从Json数据获取int，解析失败时返回-1
     */
    public static int getInt(String jsonString, String key, int defValue) {
       int result = defValue;
        try {
            JSONObject json = new JSONObject(jsonString);
            result = json.optInt(key, defValue);
        } catch (Exception e2) {
            e2.printStackTrace();
            // A parse failure returns -1 regardless of defValue, while a missing key returns
            // defValue.
            result = -1;
        }

        return result;
    }
}

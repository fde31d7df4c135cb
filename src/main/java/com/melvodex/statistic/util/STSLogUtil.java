/*
 * Uploads a log JSON string to the SDK's upload URL. commitLog rejects empty input and hands the
 * rest to sendPost, which gzips the text and signs a canonical request string with HMAC-SHA1 using
 * the SDK access secret. It then posts the compressed bytes with the signature, the date and any
 * caller-supplied headers. The static helpers supply the gzip bytes, the Base64 MD5 of the body,
 * the Base64 HMAC and the GMT date string that feed the signature. An upload counts as a success
 * only when the server answers 2xx with a JSON body whose isError() is false.
 */
package com.melvodex.statistic.util;

import Decoder.BASE64Encoder;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.model.UploadDataRsp;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 上传日志工具
 */

public class STSLogUtil {

    /**
     * 提交日志
     * @param logJson 日志Json串
     * @return 是否成功
     */
    public boolean commitLog(String logJson) {
        // Null or empty input returns false without any network call.
        if (TextUtils.isEmpty(logJson)) {
            return false;
        }

        // Exceptions from URL parsing, the network call or JSON parsing become false here; the
        // Errors thrown by MD5Base64 or HMACSha1 are not Exceptions and pass through to the
        // caller.
        try {
            return sendPost(logJson, STSSdk.getInstance().getACCESS_KEY(), STSSdk.getInstance().getACCESS_SECRET());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    private boolean sendPost(String postContent, String ak, String sk) throws Exception {
        URL url = new URL(STSSdk.getInstance().getSTS_UPLOAD_URL());
        String method = "POST";
        String accept = "application/json";
        String contentType = "application/json";
        String path = url.getFile();
        // The same date string is both signed and sent as the date header, so the two values are
        // identical.
        String date = toGMTString(new Date());

        // The MD5 is taken over the gzipped bytes that are actually posted, not over the original
        // JSON.
        byte[] jsonBytes = compressToByte(postContent);
        String bodyMd5 = MD5Base64(jsonBytes);
        StringBuilder sb = new StringBuilder();
        // The canonical string is method, accept, body MD5, content type, date and path, joined by
        // newlines in this order; changing the order or any of these values changes the signature.
        sb.append(method).append("\n")
                .append(accept).append("\n")
                .append(bodyMd5).append("\n")
                .append(contentType).append("\n")
                .append(date).append("\n")
                .append(path);

        String sign = HMACSha1(sb.toString(), sk);
        // The header takes the form "<scheme> <accessKey>:<base64 signature>".
        String auth = "Dataplus " + ak + ":" + sign;

        OkHttpClient client = new OkHttpClient();

        // No media type is given to the body; the content-type header added below carries it
        // instead.
        RequestBody body = RequestBody.create(null, jsonBytes);
        Request.Builder builder = new Request.Builder()
                .url(STSSdk.getInstance().getSTS_UPLOAD_URL())
                .addHeader("Content-Encoding", "gzip")
                .addHeader("accept", "application/json")
                .addHeader("content-type", "application/json")
                .addHeader("date", date)
                .addHeader("Authorization", auth);

        // Caller headers are added after the signed ones; addHeader appends, so a repeated name
        // produces two values rather than replacing the earlier one.
        Map<String, String> headerMap = STSSdk.getInstance().getUserHttpHeader();
        if(headerMap != null) {
            for(String key : headerMap.keySet()) {
                builder.addHeader(key, headerMap.get(key));
            }
        }

        Request request = builder.post(body)
                .build();
        // execute() blocks until the response arrives, and on Android a network call on the main
        // thread throws, so commitLog has to run on a worker thread.
        Response response = client.newCall(request).execute();
        if (response != null) {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body; malformed JSON makes fromJson throw, which
                    // ends up in commitLog's catch.
                    String responseJson = responseBody.string();
                    Gson gson = new Gson();
                    UploadDataRsp responseData = gson.fromJson(responseJson, UploadDataRsp.class);
                    if (responseData != null) {
                        if (!responseData.isError()) {
                            return true;
                        } else {
                            logError(new Exception(String.format("数据上传失败，message='%s'", responseData.getMessage())));
                        }
                    }
                }
            }
        }

        // Every failure path reaches this point and closes the body before returning false.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return false;
    }


    public static void logError(Exception exception) {

    }


    /**
     * Returns the Base64 form of the 16-byte MD5 digest, which is 24 characters long, or null for
     * null input; a digest failure becomes an Error.
     */
    public static String MD5Base64(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(bytes);
                byte[] md5Bytes = md.digest();
                BASE64Encoder b64 = new BASE64Encoder();
                return b64.encode(md5Bytes);
            } catch (Exception e) {
                throw new Error("Failed to generate MD5 : " + e.getMessage());
            }
        }
    }

    public static String HMACSha1(String data, String key) {
        try {
            // Both key.getBytes() and data.getBytes() use the platform default charset, so the
            // signature of non-ASCII text depends on that charset.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            BASE64Encoder b64 = new BASE64Encoder();
            return b64.encode(rawHmac);
        } catch (Exception e) {
            throw new Error("Failed to generate HMAC : " + e.getMessage());
        }
    }


    public static byte[] compressToByte(String content) {
        try {
            // The size is counted in UTF-8 bytes; for example, 1000 bytes compressed to 250 prints
            // a ratio of 0.25. Null content throws inside the try, so the method returns null.
            int size = content.getBytes("utf-8").length;
            System.out.println("压缩前数据大小(B): " + size);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes("utf-8"));
            // finish() writes the gzip trailer before the bytes are read out below; close()
            // afterwards only releases the stream.
            gzip.finish();
            gzip.flush();
            gzip.close();
            byte[] body = bos.toByteArray();
            int size2 = body.length;
            System.out.println("压缩后数据大小(B): " + size2);
            System.out.println("压缩率: " + (size2 * 1.0 / size));

            return body;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String toGMTString(Date date) {
        // Formats an abbreviated English weekday, a two-digit day, an abbreviated month, a
        // four-digit year, a 24-hour time and "GMT"; the fixed UK locale and zero offset keep the
        // device's settings out of the result.
        SimpleDateFormat df = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.UK);
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));

        return df.format(date);
    }

}

/*
 * Static helpers used across the app: relative-time and date formatting, number abbreviation,
 * keyboard control, request-header building, device-id persistence, channel lookup inside the
 * installed package, text measuring, cache deletion and checks on whether publishing needs a bound
 * phone number. No instance state is kept; lasting values live in ACache (device id, global
 * config) and AppShareUtil (server time offset). getHeaders and getHeaders2 build on
 * getVersionName, getDeviceId and getScreenSize. The phone-binding checks combine the cached
 * global config with the stored user info.
 */
package com.melvodex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.entity.config.MobileRequired;
import com.melvodex.app.net.response.data.GlobalConfigData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Global {
    /**
     * Abbreviates a count in thousands ("k") below 10000 and in ten-thousands ("w") from there on,
     * adding "+" when the division dropped a remainder. For example, 2500 gives 2 and then "2k+",
     * 3000 gives "3k", 500 gives "0k+" and 123456 gives "12w+".
     */
    public static String formatNumbers(int number) {
        if (number < 10000) {
            int result = number / 1000;
            if (number > result * 1000)
                return result + "k+";
            return result + "k";
        }
        int result = number / 10000;
        if (number > result * 10000)
            return result + "w+";
        return result + "w";
    }

    public static boolean isGif(String uri) {
        // This is a plain substring test, so "gif" anywhere in the string counts, including in a
        // directory name or a query parameter.
        if (uri.contains("gif")) {
            return true;
        }
        return false;
    }

    /**
     * Works like dayToNow, but anything older than 60 days gets a fixed label instead of a date,
     * so dates appear only for ages of 8 to 60 days.
     */
    public static String dayToNowForFollowFlow(long time) {
        long milliminute = 60 * 1000;
        Calendar currentCalendar = Calendar.getInstance();
        // Integer division floors the gap to whole minutes, so anything under a minute is 0 and
        // takes the first label. Each later step also floors, so 90 minutes becomes 1 hour.
        long differTimer = (currentCalendar.getTimeInMillis() - time) / milliminute;
        if (differTimer < 60) {
            if (differTimer == 0) return "刚刚";
            return differTimer + "分钟前";
        }
        differTimer = differTimer / 60;
        if (differTimer < 24) {
            return differTimer + "小时前";
        }
        differTimer = differTimer / 24;
        if (differTimer < 8) {
            return differTimer + "天前";
        }
        if (differTimer > 60) {
            return "较早前";
        }

        int year;
        // The calendar is reused. It is set to now to read the current year, and then to the input
        // time to read its fields.
        currentCalendar.setTime(new Date());
        year = currentCalendar.get(Calendar.YEAR);
        currentCalendar.setTime(new Date(time));
        int mlastYear = currentCalendar.get(Calendar.YEAR);
        int mlastMonth = (currentCalendar.get(Calendar.MONTH) + 1);
        int mlastDay = (currentCalendar.get(Calendar.DAY_OF_MONTH));

        String smlastMonth = mlastMonth + "";
        String smlastDay = mlastDay + "";
        if (mlastMonth < 10) {
            smlastMonth = "0" + smlastMonth;
        }
        if (mlastDay < 10) {
            smlastDay = "0" + smlastDay;
        }
        // The year appears only when it differs from the current one, for example "2019.03.07" or,
        // within this year, "03.07". Month and day are always two digits.
        if (year != mlastYear) {
            return (mlastYear + "." + smlastMonth + "." + smlastDay);
        } else {
            return (smlastMonth + "." + smlastDay);
        }
    }

    /**
     * Converts an epoch-millisecond time into a relative label. The label shows minutes under an
     * hour, hours under a day, and days under 8 days. Older times fall back to a dotted month.day
     * date, with the year added when it isn't the current year.
     */
    public static String dayToNow(long time) {
        long milliminute = 60 * 1000;
        Calendar currentCalendar = Calendar.getInstance();
        long differTimer = (currentCalendar.getTimeInMillis() - time) / milliminute;
        if (differTimer < 60) {
            if (differTimer == 0) return "刚刚";
            return differTimer + "分钟前";
        }
        differTimer = differTimer / 60;
        if (differTimer < 24) {
            return differTimer + "小时前";
        }
        differTimer = differTimer / 24;
        if (differTimer < 8) {
            return differTimer + "天前";
        }

        int year;
        currentCalendar.setTime(new Date());
        year = currentCalendar.get(Calendar.YEAR);
        currentCalendar.setTime(new Date(time));
        int mlastYear = currentCalendar.get(Calendar.YEAR);
        int mlastMonth = (currentCalendar.get(Calendar.MONTH) + 1);
        int mlastDay = (currentCalendar.get(Calendar.DAY_OF_MONTH));

        String smlastMonth = mlastMonth + "";
        String smlastDay = mlastDay + "";
        if (mlastMonth < 10) {
            smlastMonth = "0" + smlastMonth;
        }
        if (mlastDay < 10) {
            smlastDay = "0" + smlastDay;
        }
        if (year != mlastYear) {
            return (mlastYear + "." + smlastMonth + "." + smlastDay);
        } else {
            return (smlastMonth + "." + smlastDay);
        }
    }

    /**
     * 依据文件名判断是否是图片
     */
    public static boolean isImageUri(String uri) {
        // Lower-casing first lets ".JPG" or ".Png" match. Only the end of the string is checked,
        // so a URL with a query string after the extension does not match.
        uri = uri.toLowerCase();
        return uri.endsWith(".png") || uri.endsWith(".jpg")
                || uri.endsWith(".jpeg") || uri.endsWith(".bmp")
                || uri.endsWith(".gif");
    }


    public static void popSoftkeyboard(Context context, View view,
                                       boolean showKeyboard) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        if (showKeyboard) {
            // The view takes focus before showSoftInput, since the input method is asked to show
            // for that view.
            view.requestFocus();
            imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);
        }else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 禁止EditText弹出软件盘。光标依然存在
     */
    public static void notPopKeyboard(EditText et) {
        try {
            // The method is looked up by name through reflection. On any failure, such as the
            // method not being found, the exception is swallowed and the field keeps its default
            // keyboard behaviour.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(et, new Object[]{Boolean.valueOf(false)});

        } catch (Exception e) {
        }

    }

    //隐藏键盘
    public static void hideKeyboard(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when nothing has focus. The resulting exception is
            // caught and only logged.
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getMessageTime(long mTime) {
        return formatYYMMDDHHMM(mTime);
    }

    /**
     * The argument is in seconds and is multiplied by 1000 for Date. The pattern uses the device's
     * default time zone, and a new formatter is created on each call.
     */
    public static String formatYYMMDDHHMM(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(timestamp * 1000L));
    }


    /**
     * Builds the common request headers: platform, the header version string, device id and screen
     * size as width x height. When a user with a non-empty id is stored, userid and token are
     * added. The channel comes from the application meta-data.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appos", "android");
        headers.put("appos-version", getVersionName(context));
        headers.put("appos-clientid", getDeviceId(context));
        int[] wh = getScreenSize(context);
        headers.put("appos-screen", wh[0] + "x" + wh[1]);
        if (context != null) {
            try {
                YDTUserInfo user = YDTUserInfo.getUserInfo(context);
                if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
                    headers.put("userid", user.getUser_id());
                    headers.put("token", user.getToken());
                }
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // Only PackageManager.NameNotFoundException is caught here. The channel value is
                // put even when it is null or empty.
                headers.put("channel", info.metaData.getString("UMENG_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return headers;
    }

    /**
     * Same headers as getHeaders, but held in an ArrayMap. Any exception in the user or channel
     * step is caught, and the channel header is left out when empty.
     */
    public static Map<String, String> getHeaders2(Context context) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("appos", "android");
        headers.put("appos-version", getVersionName(context));
        headers.put("appos-clientid", getDeviceId(context));
        int[] wh = getScreenSize(context);
        headers.put("appos-screen", wh[0] + "x" + wh[1]);
        if (context != null) {
            try {
                YDTUserInfo user = YDTUserInfo.getUserInfo(context);
                if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
                    headers.put("userid", user.getUser_id());
                    headers.put("token", user.getToken());
                }
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                String channel = info.metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(channel)) {
                    headers.put("channel", channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headers;
    }

    public static boolean isInTime(long start, long end) {
        // Now is taken in seconds, so start and end must be epoch seconds. Both bounds are
        // inclusive.
        long now = System.currentTimeMillis() / 1000;
        if (start <= now && end >= now)
            return true;
        return false;
    }

    //全角转半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Full-width-to-half-width conversion: 12288 (ideographic space) becomes an ASCII
            // space. Characters 65281..65374 move down by 65248 into 33..126, so 'Ａ' (65313)
            // becomes 'A' (65). All other characters pass through unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Scans the installed package file (an ordinary zip) for the first entry whose name starts
     * with the given META-INF prefix, and returns everything after the first underscore. For
     * example, "META-INF/ydtchannel_abc_x" gives "abc_x".
     */
    public static String getChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = "";
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ydtchannel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no matching entry, channel stays "" and splitting gives one element, so the fixed
        // default is returned. A matching name without an underscore also gets the default.
        String[] split = channel.split("_");
        if (null != split && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        } else {
            return "a0001";
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup throws.
        int versionname = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionname = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionname;
    }

    /**
     * Returns a string resource rather than reading the package's version name. getHeaders and
     * getHeaders2 send this value as the version header.
     */
    public static String getVersionName(Context context) {
        return context.getString(R.string.api_header);
    }

    /**
     * 删除缓存目录下的所有文件
     */
    public static void deleteUploadCacheFile() {
        // Only the direct children of this external-storage folder are deleted. File.delete fails
        // on non-empty subdirectories, and those failures are ignored.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "melvodex/cache/";
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Detaches image drawables so they no longer call back into the view. For a DraweeView, only
     * the top-level drawable's callback is cleared. For other views the drawable, animation and
     * image are also cleared.
     */
    public static void setCallbackNull(ImageView view) {
        if (view == null) return;
        if (view instanceof DraweeView) {//处理方式不一样; DraweeView 类型图片
            ((DraweeView) view).getTopLevelDrawable().setCallback(null);
        } else {
            //解除Drawable的回调
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            view.clearAnimation();
            view.setImageBitmap(null);
            view.setImageDrawable(null);
        }

    }

    /**
     * Stores the server clock minus the local clock in seconds, plus 10. For example, server
     * "1000" against local 990 stores 20. A non-numeric serverDate throws in parseLong and nothing
     * is stored.
     */
    public static void setTimeDiff(Context context, String serverDate) {
        try {
            long time = System.currentTimeMillis() / 1000;
            long server = Long.parseLong(serverDate);
            long diff = server - time;
            DebugUtil.logSupper("setTimeDiff : " + diff);
            AppShareUtil.getInstance(context).setTimeDiff(diff + 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void call(Context context, String telNo) {
        if (TextUtils.isEmpty(telNo))
            return;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + telNo));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        // The TypedArray must be recycled after reading. getDimensionPixelSize returns -1 when the
        // theme does not resolve the attribute.
        TypedArray a = context.obtainStyledAttributes(tv.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    public static boolean isListEmpty(List list) {
        if (list == null || list.isEmpty())
            return true;
        return false;
    }

    /**
     * 获取全局唯一id
     */
    public static String getDeviceId(Context context) {
        //读取缓存的UUID，没有则生成一个新的，并重新保存
        String uuid = readUUID(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = createUUID(context);
        }
        // The id is saved on every call, even when it was just read, which restarts its one-month
        // expiry. An id that is requested at least monthly therefore keeps the same value.
        saveUUID(context, uuid);
        return uuid;
    }

    private static String readUUID(Context context) {
        ACache aCache = ACache.get(context);
        return aCache.getAsString("app_uuid");
    }

    private static String createUUID(Context context) {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    private static void saveUUID(Context context, String uuid) {
        //保存一个月
        ACache aCache = ACache.get(context);
        // 30 * 24 * 60 * 60 = 2,592,000, which is one month in seconds.
        aCache.put("app_uuid", uuid, 30 * 24 * 60 * 60);
    }

    public static boolean containsEmoji(String source) {
        // The string counts as containing emoji once any single char fails isEmojiCharacter. Emoji
        // above U+FFFF are stored as surrogate pairs, and surrogates (0xD800..0xDFFF) fall outside
        // the accepted ranges. A null source throws.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    public static MobileRequired getMobileRequired(Context context) {
        // Reads the global config that was cached in ACache under "global_config". It returns null
        // when nothing is cached there.
        GlobalConfigData configData = (GlobalConfigData) ACache.get(context).getAsObject("global_config");
        if (configData == null) return null;
        return configData.getMobileRequired();
    }

    public static GlobalConfigData getGlobalConfigData(Context context) {
        GlobalConfigData configData = (GlobalConfigData) ACache.get(context).getAsObject("global_config");
        if (configData == null) return null;
        return configData;
    }

    public static boolean isNeedBindingPhoneForPublishArticle(Context context) {
        MobileRequired mobileRequired = getMobileRequired(context);
        // When no config is cached, binding is treated as required.
        if (mobileRequired == null) {
            return true;
        }
        return mobileRequired.isPostArticle();
    }
    public static boolean isNeedBindingPhoneForPublishPhoto(Context context) {
        MobileRequired mobileRequired = getMobileRequired(context);
        if (mobileRequired == null) {
            return true;
        }
        return mobileRequired.isPosetImage();
    }
    public static boolean isBindingPhoneNum(Context context) {
        YDTUserInfo info = YDTUserInfo.getUserInfo(context);
        return info != null && !TextUtils.isEmpty(info.getMobile());
    }

    public static boolean needBindingPhoneBeforePublishPhoto(Context context) {
        // Publishing needs binding first only when the config requires it and the stored user has
        // no mobile number. This means a missing config blocks only users without a number.
        return isNeedBindingPhoneForPublishPhoto(context) && !isBindingPhoneNum(context);
    }

    public static boolean needBindingPhoneBeforePublisArticle(Context context) {
        return isNeedBindingPhoneForPublishArticle(context) && !isBindingPhoneNum(context);
    }

    /**
     * Despite its name, this returns true for ordinary characters: NUL, tab, LF, CR, 0x20..0xD7FF
     * and 0xE000..0xFFFD. A char never exceeds 0xFFFF, so the last range is not reached by this
     * parameter type.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * 得到文本的长度
     */
    public static int getTextLength(TextView textView) {
        Rect bounds = new Rect();
        Paint paint = textView.getPaint();
        String str = textView.getText().toString();
        // getTextBounds gives the tight pixel box around the drawn glyphs. This can differ
        // slightly from the advance width that measureText reports.
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }


    /**
     * 得到文本在给定宽度下的高度
     */
    public static int getTextHeight(TextView textView, int width) {
        String text = textView.getText().toString();
        TextPaint textPaint = textView.getPaint();
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        float spacingMulti = 1.0f;
        float spacingAdd = 0.0f;
        boolean includePadding = false;
        // Lays the text out with the view's paint at the given width, with no extra line spacing
        // and no font padding. The height comes from the wrapped line count. The view's own
        // padding and line-spacing settings are not applied.
        StaticLayout layout = new StaticLayout(text, textPaint, width, align, spacingMulti, spacingAdd, includePadding);
//获取在TextView中高度
        int height = layout.getHeight();

        return height;
    }


    /**
     * 清理app缓存
     */
    public static void clearApplicationData(Context context) {
        File cache = context.getCacheDir();
        // The parent of the cache directory is the app's private data directory. Every child
        // except "lib" is deleted recursively.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    //递归删除 文件/文件夹
    private static boolean deleteDir(File dir) {
        // A directory with this exact name is skipped together with its contents, and is reported
        // as success so the recursion does not stop.
        if (dir != null && "yidoutanguserdata".equals(dir.getName())) {
            //跳过不删除
            return true;
        }
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Deletion stops at the first child that fails, and false is passed up.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        if ("yidoutanguserdata".equals(dir.getName())) {
            //跳过不删除
            return true;
        } else {
            return dir.delete();
        }
    }

    //清空缓存
    public static void deleteCacheImage(final Context context) {
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "melvodex/cache/";
            File file = new File(path);
            // Only files directly inside the folder are removed.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.exists()) {
                            boolean deleted = f.delete();
                            // A media scan is started after each successful deletion, so emptying
                            // many files triggers as many scans.
                            if (deleted) {//删除后让系统重新扫描一次媒体库
                                callBroadCast(context);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.log("异常了");
            e.printStackTrace();
        }
    }

    /**
     * 通知媒体库更新
     */
    private static void callBroadCast(final Context context) {
        //重新扫描一次
        if (Build.VERSION.SDK_INT >= 14) {
            MediaScannerConnection.scanFile(context, new String[]{
                    Environment.getExternalStorageDirectory().toString()
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
    }

    public static String getMimeType(String filePath) {
        // Empty paths and any path containing "http" return null. Other paths are mapped by
        // extension through MimeTypeMap, which also returns null for unknown extensions.
        if (TextUtils.isEmpty(filePath) || filePath.contains("http")) {
            return null;
        }
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static boolean isGifFile(String filePath) {
        String mine = getMimeType(filePath);
        if (TextUtils.isEmpty(mine)) {
            return false;
        } else {
            // Matches a MIME type such as "image/gif". Null or empty types give false.
            return mine.contains("gif");
        }
    }

    public static boolean isInTime(long starttime, long endtime, long explorertime) {
        // Both bounds are inclusive, and all three values must use the same unit.
        if (starttime <= explorertime && endtime >= explorertime)
            return true;
        return false;
    }

}

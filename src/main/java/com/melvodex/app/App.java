package com.melvodex.app;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.statistic.core.STSSdk;
import com.melvodex.statistic.listener.STSBLLListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Application. onCreate sets up what every screen relies on: the activity list, the Volley
 * queue, the request headers, Fresco and Universal Image Loader, and the statistics SDK. It also
 * holds the state screens hand to each other in memory: the pending login task, the photo list
 * for the photo viewer, comment drafts and the home list layout.
 */
public class App extends Application {

    /**
     * Statistics: records are uploaded once this many are queued, to this path on the API host.
     */
    private static final int STS_UPLOAD_FREQUENCY = 50;
    private static final String STS_UPLOAD_PATH = "/apiv4/statistic/upload";
    private static final String STS_ACCESS_KEY = "YOUR_STS_ACCESS_KEY";
    private static final String STS_ACCESS_SECRET = "YOUR_STS_ACCESS_SECRET";

    /**
     * Separates a draft's type from its id in the restore map keys, e.g. "5#123".
     */
    private static final String RESTORE_KEY_SEPARATOR = "#";

    private static App mInstance;

    /**
     * True while the home photo lists are shown as a waterfall rather than a single column.
     */
    public boolean mCurrentIsPinterest;

    private long mLoginTaskId = -1; // no sign-in finished yet: differs from the 0 of screens without a task
    private List<PhotoMatch> mPhotoBufferData;
    private final Map<String, RestoreContent> mRestoreContents = new ArrayMap<>();

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // the host chosen in the debug tool (DebugToolListActivity stores it, then restarts the app)
        HostConfig.changeMode("0".equals(ACache.get(this).getAsString("debugtool")));

        registerActivityLifecycleCallbacks(AppActivityManager.getInstance());

        RequestManager.init(this);
        refreshToken();

        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        STSSdk.init(this, STS_UPLOAD_FREQUENCY, HostConfig.hostReal + STS_UPLOAD_PATH,
                STS_ACCESS_KEY, STS_ACCESS_SECRET, new STSBLLListener() {
                    @Override
                    public String onClientID() {
                        return Global.getDeviceId(App.this);
                    }

                    @Override
                    public String onUserID() {
                        YDTUserInfo user = YDTUserInfo.getUserInfo(App.this);
                        return user == null ? "" : user.getUser_id();
                    }

                    @Override
                    public Map<String, String> onUserHttpHeader() {
                        return Global.getHeaders2(App.this);
                    }
                });
        STSSdk.getInstance().updateSTSIdentify();
    }

    /**
     * Puts the stored user's id and token into the headers NoLeakHttpClient and YDTHttpClient
     * send, so requests made after a login or token change carry the current ones.
     */
    public void refreshToken() {
        Map<String, String> headers = Global.getHeaders2(this);
        NoLeakHttpClient.setHeader(headers);
        YDTHttpClient.setHeader(headers);
    }

    /**
     * The id of the action that sent the user to the login screen (see IntentUtils.login4Fav);
     * the login screen stores it here on success, and the screen holding the same id then
     * resumes the action.
     */
    public long getLoginTaskId() {
        return mLoginTaskId;
    }

    public void setLoginTaskId(long loginTaskId) {
        mLoginTaskId = loginTaskId;
    }

    /**
     * The list the photo viewer pages through; kept as a copy, so later changes to the caller's
     * list don't reach it.
     */
    public void setPhotoBufferData(List<PhotoMatch> data) {
        mPhotoBufferData = data == null ? null : new ArrayList<>(data);
    }

    public List<PhotoMatch> getPhotoBufferData() {
        return mPhotoBufferData;
    }

    /**
     * Closes the case editor's picture picker.
     */
    public void popCasePhotoPickerActivity() {
        AppActivityManager.getInstance().finishAndPopActivity("com.melvodex.app.ui.editcase.SelectPictureActivity");
    }

    /**
     * Closes the record (photo post) picture picker.
     */
    public void popRecordPhotoPickerActivity() {
        AppActivityManager.getInstance().finishAndPopActivity("com.melvodex.app.ui.record.RecordSelectPicActivity");
    }

    /**
     * Closes the first screens of the case editor.
     */
    public void popNewCaseActivity() {
        AppActivityManager.getInstance().finishAndPopActivity("com.melvodex.app.ui.editcase.NewCaseActivity");
    }

    /**
     * The unsent comment draft kept for this type and id; never null (an empty draft when none).
     * With remove set, the draft is taken out as it is read.
     */
    public RestoreContent getRestoreContent(int type, String id, boolean remove) {
        String key = restoreKey(type, id);
        RestoreContent content = remove ? mRestoreContents.remove(key) : mRestoreContents.get(key);
        return content == null ? new RestoreContent("") : content;
    }

    /**
     * Keeps a draft for this type and id, replacing the one before; null removes it.
     */
    public void putRestoreContent(int type, String id, RestoreContent content) {
        String key = restoreKey(type, id);
        if (content == null) {
            mRestoreContents.remove(key);
        } else {
            mRestoreContents.put(key, content);
        }
    }

    /**
     * Drops the draft for this type and id. With clearAll, every draft of the same type whose id
     * starts with prefix goes too (the drafts of replies under the same comment).
     */
    public void clearRestoreContent(int type, String id, boolean clearAll, String prefix) {
        mRestoreContents.remove(restoreKey(type, id));
        if (clearAll && !TextUtils.isEmpty(prefix)) {
            String typePrefix = restoreKey(type, prefix);
            Iterator<String> keys = mRestoreContents.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().startsWith(typePrefix)) {
                    keys.remove();
                }
            }
        }
    }

    private static String restoreKey(int type, String id) {
        return type + RESTORE_KEY_SEPARATOR + id;
    }
}

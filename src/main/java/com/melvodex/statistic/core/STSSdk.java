/*
 * Central singleton that keeps statistic records in a local database and uploads them in batches.
 * Helpers call createSTSRecord or updateSTSRecord, which clone the model. A single-thread database
 * executor then sends the record to the socket sender, refreshes the user identity, writes the row
 * and counts it. When the count reaches the frequency given to init, an upload is scheduled.
 * Uploads run on a separate single-thread executor: upload2Server reads all rows, posts them as
 * newline-separated JSON and deletes everything up to the last row sent. init has to run before
 * records are written, because it supplies the context, listener and frequency.
 */
package com.melvodex.statistic.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvodex.statistic.bll.SocketSender;
import com.melvodex.statistic.db.DataBaseDao;
import com.melvodex.statistic.listener.STSBLLListener;
import com.melvodex.statistic.model.STSModel;
import com.melvodex.statistic.model.STSModelWrapper;
import com.melvodex.statistic.receiver.MyNetworkReceiver;
import com.melvodex.statistic.util.NetworkUtil;
import com.melvodex.statistic.util.STSLogUtil;
import com.melvodex.statistic.util.STSUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class STSSdk {

    private String STS_UPLOAD_URL;
    private String ACCESS_KEY;
    private String ACCESS_SECRET;

    private Gson mGson = new Gson();

    private Context mContext;
    private String mUserId;
    private String mClientId;
    private STSBLLListener mListener;
    private Map<String, String> mUserHttpHeader;
    /**
     * Time of the last identity refresh; synchUserID skips refreshes that come within 1000 ms of
     * it.
     */
    private long mLastUpdateUserID;

    /**
     * Guards the row count and the read of rows for upload against inserts made on the database
     * executor.
     */
    private Object mLockRecordsCount = new Object();
    /**
     * The count is set to the number of rows read at each upload and goes up on each successful
     * insert; the frequency is the upload threshold passed to init.
     */
    private int mDBRecordsCount, mUploadFrequency;
    private DataBaseDao mSTSDBDao = new DataBaseDao();
    /**
     * JSON text with the IP, network type, OS and app version; only updateSTSIdentify sets it, so
     * it is null until that runs.
     */
    private String mNetworkEnv;

    /**
     * 唯一private类型构造、己方法
     */
    private STSSdk() {
        // Instance field initializers run before this body, so the upload executor already exists
        // when this queues a task.
        arrangeUploadTask("启动SDK");
    }

    public static STSSdk getInstance() {
        return mInstance;
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this object; the
     * configuration fields stay empty until init.
     */
    private static final STSSdk mInstance = new STSSdk();

    /**
     * Fills the configuration on the shared instance, then reads identity from the listener and
     * registers for connectivity changes; registration uses the context set just above, so the
     * order matters.
     */
    public static void init(Application context, int uploadFrequency, String uploadUrl, String key, String secret, STSBLLListener listener) {
        mInstance.mContext = context;
        mInstance.mUploadFrequency = uploadFrequency;
        mInstance.STS_UPLOAD_URL = uploadUrl;
        mInstance.ACCESS_KEY = key;
        mInstance.ACCESS_SECRET = secret;
        mInstance.mListener = listener;

        mInstance.synchUserID();
        mInstance.registerNetworkObserver();
    }

    public Context getContext() {
        return mContext;
    }

    public String getSTS_UPLOAD_URL() {
        return STS_UPLOAD_URL;
    }

    public String getACCESS_KEY() {
        return ACCESS_KEY;
    }

    public String getACCESS_SECRET() {
        return ACCESS_SECRET;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getClientId() {
        return mClientId;
    }

    public Map<String, String> getUserHttpHeader() {
        return mUserHttpHeader;
    }

    public String getNetworkEnv() {
        return mNetworkEnv;
    }

    /**
     * 全局同步
     */
    private void synchUserID() {
        if (mListener != null) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            // Limits listener calls to one per second: a call at 5000 ms right after one at 4500
            // ms is skipped. The first call always refreshes, because the last time starts at 0.
            if (timestamp - mLastUpdateUserID > 1000) {
                mLastUpdateUserID = timestamp;
                mUserId = mListener.onUserID();
                mClientId = mListener.onClientID();
                mUserHttpHeader = mListener.onUserHttpHeader();
            }
        }
    }

    /*注册网络改变事件*/
    private void registerNetworkObserver() {
        MyNetworkReceiver netReceiver = new MyNetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // MyNetworkReceiver handles each connectivity change broadcast.
        getContext().registerReceiver(netReceiver, intentFilter);
    }

    /**
     * Rebuilds the network environment on a new thread, so the caller is not blocked by the IP
     * lookup.
     */
    public void updateSTSIdentify() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets an environment with no IP first, so records still carry network and app
                    // fields if the lookup below fails or comes back empty.
                    if (TextUtils.isEmpty(mNetworkEnv)) {
                        mNetworkEnv = envParamBuilder("");
                    }

                    String ipAddress = NetworkUtil.getOutIPAddress();
                    if (TextUtils.isEmpty(ipAddress)) {
                        // An empty IP leaves the earlier value in place.
                        return;
                    }

                    mNetworkEnv = envParamBuilder(ipAddress);
                } catch (Exception ex) {
                    STSLogUtil.logError(ex);
                    // On any error, the value falls back to an empty IP.
                    mNetworkEnv = envParamBuilder("");
                }
            }
        }).start();
    }

    private String envParamBuilder(String ipAddress) {
        JsonObject jObject = new JsonObject();
        jObject.addProperty("ip", ipAddress);
        jObject.addProperty("net_env", NetworkUtil.GetNetworkType(getContext()));
        jObject.addProperty("app_os", "android");
        // Version name 2.1 with code 21 gives app_version "2.1(21)".
        jObject.addProperty("app_version", String.format("%s(%s)", STSUtil.getAppVersionName(getContext()), STSUtil.getAppVersionCode(getContext())));
        return jObject.toString();
    }

    /**
     * 执行上传任务、自身线程
     */
    public int upload2Server(String source) {
        // Returns the number of rows deleted, 0 when nothing is stored, or -1 when posting fails.
        int rowsAffected = 0;
        List<STSModel> list;

        // Reading under the lock keeps the count in step with inserts made on the database
        // executor.
        synchronized (mLockRecordsCount) {
            list = new DataBaseDao().querySTSRecords(mContext);
            mDBRecordsCount = list.size();
        }

        if (list.size() == 0) {
            return rowsAffected;
        }

        StringBuilder buffer = new StringBuilder();
        Gson gson = new Gson();

        for (STSModel model : list) {
            // One JSON object per line, each ending in a newline, so three rows give three lines.
            buffer.append(gson.toJson(mSTSDBDao.parserUploadData(model)) + "\n");
        }

        STSLogUtil send = new STSLogUtil();
        boolean result = send.commitLog(buffer.toString());
        if (result) {
            // Deletes up to the ID of the last row in the list, so rows inserted after the query
            // are kept when their IDs are higher.
            rowsAffected = (int) mSTSDBDao.deleteSTSRecordBeforeRowID(getContext(), list.get(list.size() - 1).getID());
        } else {
            rowsAffected = -1;
        }

        return rowsAffected;
    }

    /**
     * 插入记录
     */
    public void createSTSRecord(STSModel model) {
        try {
            // The task works on the clone, so later setValue calls that a helper makes on its own
            // model object do not reach the queued write.
            model = (STSModel) model.clone();

            final STSModel model2 = model;
            // The single-thread executor keeps writes in the order they were submitted; its queue
            // holds 100 tasks, and a task it rejects ends in the catch below.
            mThreadPoolExecutorDB.execute(new Runnable() {
                @Override
                public void run() {
                    STSModelWrapper wrap = new STSModelWrapper("create");
                    wrap.setData(new ArrayList<>());
                    wrap.getData().add(mSTSDBDao.parserUploadData(model2));
                    // Each record is also sent to the socket sender as a JSON wrapper tagged
                    // create before it is stored.
                    SocketSender.newInstance(Build.MODEL).send(mGson.toJson(wrap));

                    synchUserID();

                    synchronized (mLockRecordsCount) {
                        long rowid = mSTSDBDao.createSTSRecord(getContext(), model2);
                        // Only a positive row id counts as stored.
                        if (rowid > 0) {
                            mDBRecordsCount++;
                        }

                        // With a frequency of 50, the insert that brings the count to 50 schedules
                        // an upload.
                        if (mDBRecordsCount >= mUploadFrequency) {
                            arrangeUploadTask("阈值(" + mUploadFrequency + ")");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            STSLogUtil.logError(ex);
        }
    }

    /**
     * 更新记录
     */
    public void updateSTSRecord(STSModel model) {
        try {
            model = (STSModel) model.clone();

            final STSModel model2 = model;
            mThreadPoolExecutorDB.execute(new Runnable() {
                @Override
                public void run() {
                    STSModelWrapper wrap = new STSModelWrapper("update");
                    wrap.setData(new ArrayList<>());
                    wrap.getData().add(mSTSDBDao.parserUploadData(model2));
                    SocketSender.newInstance(Build.MODEL).send(mGson.toJson(wrap));

                    synchUserID();

                    // Updates first. When no row changed, for example because an upload already
                    // removed the row, the model is inserted again with the same UUID and counted
                    // toward the threshold.
                    long rowid = mSTSDBDao.updateSTSRecord(getContext(), model2);
                    if (rowid <= 0) {
                        synchronized (mLockRecordsCount) {
                            rowid = mSTSDBDao.createSTSRecord(getContext(), model2);
                            if (rowid > 0) {
                                mDBRecordsCount++;

                                if (mDBRecordsCount >= mUploadFrequency) {
                                    arrangeUploadTask("阈值(" + mUploadFrequency + ")");
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            STSLogUtil.logError(ex);
        }
    }

    /**
     * ThreadPoolExecutor对象
     * 最大并发数（1）
     * 存活时间(15秒)
     */
    private ThreadPoolExecutor mThreadPoolExecutorUpload = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
    /**
     * Separate single-thread executor for database writes, so a slow upload does not hold up
     * storing records.
     */
    private ThreadPoolExecutor mThreadPoolExecutorDB = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));

    /**
     * Synchronized so two callers cannot both see a short queue and both add to it. At most two
     * uploads wait behind the running one, and further requests are dropped; this loses nothing,
     * because each upload reads all stored rows.
     */
    public synchronized void arrangeUploadTask(String eventSender) {
        if (mThreadPoolExecutorUpload.getQueue().size() <= 1) {
            try {
                final String source = eventSender;
                mThreadPoolExecutorUpload.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            upload2Server(source);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                STSLogUtil.logError(ex);
            }
        }
    }
}

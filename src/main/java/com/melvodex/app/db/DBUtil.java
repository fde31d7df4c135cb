/*
 * Keeps the signed-in user's record and the latest case listing in a local SQLite database through
 * greenDAO. The constructor opens a writable database and builds a DaoSession, and every read and
 * write goes through that session's UserInfoDao and CaseCacheDao. cacheCase and the four-argument
 * saveUserInfo delete all rows before inserting, while saveUserInfo(UserInfo) updates the row
 * whose user_id matches. close() tears down the helper, session cache and database and clears the
 * static, so the next newInstance opens a new database.
 */
package com.melvodex.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvodex.app.entity.db.CaseCache;
import com.melvodex.app.entity.db.CaseCacheDao;
import com.melvodex.app.entity.db.DaoMaster;
import com.melvodex.app.entity.db.DaoSession;
import com.melvodex.app.entity.db.UserInfo;
import com.melvodex.app.entity.db.UserInfoDao;

import java.util.List;

/**
 * Wraps one greenDAO session over the "melvodex" database; newInstance hands out a shared
 * instance until close() clears it.
 */
public class DBUtil {
	private DaoMaster.DevOpenHelper helper;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private Context context;

	private static DBUtil dbUtil = null;
	private static final String DB_NAME = "melvodex";

	/**
	 * Only the first call's context is used; later calls return the same object until close().
	 */
	public static DBUtil newInstance(Context context) {
		if (dbUtil == null) {
			dbUtil = new DBUtil(context);
		}
		return dbUtil;
	}

	public static void close() {
		if (null != dbUtil) {
			dbUtil.helper.close();
			dbUtil.daoSession.clear();
			dbUtil.db.close();
			dbUtil = null;
		}
	}

	private DBUtil() {

	}

	public DBUtil(Context context) {
		this.context = context;
		helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	public void saveUserInfo(String user_id, String token, String user_name,
			String user_pic) {
		UserInfoDao userInfoDao = daoSession.getUserInfoDao();
		// Deleting first leaves this as the only user row, which getUserInfo then returns.
		userInfoDao.deleteAll();
		UserInfo userInfo = new UserInfo();
		userInfo.setUser_id(user_id);
		userInfo.setUser_name(user_name);
		userInfo.setToken(token);
		userInfo.setPic(user_pic);
		userInfoDao.insert(userInfo);
	}

	public void removeUserInfo() {
		UserInfoDao userInfoDao = daoSession.getUserInfoDao();
		userInfoDao.deleteAll();
	}

	public void saveUserInfo(UserInfo userInfo) {
		// A null argument does nothing. The lookup matches on user_id, not on the id key; unique()
		// gives null when no row matches and throws if several do.
		if (null != userInfo) {
			UserInfoDao userInfoDao = daoSession.getUserInfoDao();
			UserInfo result = userInfoDao
					.queryBuilder()
					.where(UserInfoDao.Properties.User_id.eq(userInfo
							.getUser_id())).unique();
			if (null == result) {
				userInfoDao.insert(userInfo);
			} else {
				// A null or empty incoming token is replaced by the stored one, so an update that
				// lacks a token keeps the saved token.
				if(TextUtils.isEmpty(userInfo.getToken())){
					userInfo.setToken(result.getToken());
				}
				// Copying the stored primary key makes update() target the existing row.
				userInfo.setId(result.getId());
				userInfoDao.update(userInfo);
			}
		}
	}

	public UserInfo getUserInfo() {
		UserInfoDao userInfoDao = daoSession.getUserInfoDao();
		List<UserInfo> result = userInfoDao.queryBuilder().list();
		// With several rows, the first returned by the unordered query wins; an empty table gives
		// null.
		if (null != result && result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}

	// keeps only the latest case content and its pagination
	public void cacheCase(String content, String pagination) {
		CaseCacheDao caseCache = daoSession.getCaseCacheDao();
		caseCache.deleteAll();
		CaseCache cache = new CaseCache();
		cache.setContent(content);
		cache.setPagination(pagination);
		cache.setTimestamp(System.currentTimeMillis());
		caseCache.insert(cache);
	}

	public CaseCache getCaseCache() {
		CaseCacheDao caseCache = daoSession.getCaseCacheDao();
		// cacheCase keeps at most one row, so this reads that row, or gives null when nothing is
		// cached.
		List<CaseCache> list = caseCache.queryBuilder().limit(1).list();
		if (null != list && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

}

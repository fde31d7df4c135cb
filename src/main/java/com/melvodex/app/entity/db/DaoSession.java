/*
 * Builds and holds the DAOs for UserInfo and CaseCache over one SQLiteDatabase for a single
 * greenDAO session. The constructor clones each DaoConfig from the shared map and gives the clone
 * an identity scope of the requested type, so this session's cached entities stay apart from other
 * sessions'. The DAOs are built on those clones and registered by entity class, and clear()
 * empties both scopes.
 */
package com.melvodex.app.entity.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final UserInfoDao userInfoDao;
    private final CaseCacheDao caseCacheDao;

    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig caseCacheDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        caseCacheDaoConfig = daoConfigMap.get(CaseCacheDao.class).clone();
        caseCacheDaoConfig.initIdentityScope(type);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        caseCacheDao = new CaseCacheDao(caseCacheDaoConfig, this);

        registerDao(UserInfo.class, userInfoDao);
        registerDao(CaseCache.class, caseCacheDao);
    }
    
    /**
     * Drops only cached entity objects; table rows are untouched.
     */
    public void clear() {
        userInfoDaoConfig.getIdentityScope().clear();
        caseCacheDaoConfig.getIdentityScope().clear();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public CaseCacheDao getCaseCacheDao() {
        return caseCacheDao;
    }

}

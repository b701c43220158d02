/*
 * Holds one DAO per entity type for a single greenDAO session. The constructor copies each
 * DaoConfig from the master's map, gives the copy an identity scope of the requested type, builds
 * the DAO on it and registers it under its entity class. The getters hand out those same DAO
 * instances for as long as the session lives.
 */
package com.lorlara.library_base.rongcloud.db;

import java.util.Map;

public class RongDaoSession extends org.greenrobot.greendao.AbstractDaoSession {
    private final org.greenrobot.greendao.internal.DaoConfig httpLogIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig messageStatusIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig rongIMUserInfoIdentityScope;



    private final HttpLogDao httpLogDao;
    private final MessageStatusDao messageStatusDao;
    private final RongIMUserInfoDao rongIMUserInfoDao;

    public RongDaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type,
                          Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions of the same
        // master; a class missing from the map makes get return null and clone throw.
        httpLogIdentityScope = daoConfigMap.get(HttpLogDao.class).clone();
        httpLogIdentityScope.initIdentityScope(type);
        messageStatusIdentityScope = daoConfigMap.get(MessageStatusDao.class).clone();
        messageStatusIdentityScope.initIdentityScope(type);
        rongIMUserInfoIdentityScope = daoConfigMap.get(RongIMUserInfoDao.class).clone();
        rongIMUserInfoIdentityScope.initIdentityScope(type);

        httpLogDao = new HttpLogDao(httpLogIdentityScope, this);
        messageStatusDao = new MessageStatusDao(messageStatusIdentityScope, this);
        rongIMUserInfoDao = new RongIMUserInfoDao(rongIMUserInfoIdentityScope, this);

        // Mapping entity class to DAO lets AbstractDaoSession methods such as insert(entity) find
        // the DAO from the object's class.
        registerDao(HttpLog.class, httpLogDao);
        registerDao(MessageStatus.class,messageStatusDao);
        registerDao(RongIMUserInfo.class, rongIMUserInfoDao);

    }

    public HttpLogDao getHttpLogDao() {
        return httpLogDao;
    }
    public MessageStatusDao getMessageStatusDao() {
        return messageStatusDao;
    }
    public RongIMUserInfoDao getRongIMUserInfoDao() {
        return rongIMUserInfoDao;
    }

}

package com.lorlara.library_base.rongcloud.db;

import java.util.Map;

public class RongDaoSession extends l.b.a.c {
    private final l.b.a.i.a httpLogIdentityScope;
    private final l.b.a.i.a messageStatusIdentityScope;
    private final l.b.a.i.a rongIMUserInfoIdentityScope;



    private final HttpLogDao httpLogDao;
    private final MessageStatusDao messageStatusDao;
    private final RongIMUserInfoDao rongIMUserInfoDao;

    public RongDaoSession(org.greenrobot.greendao.database.Database db, l.b.a.h.d_2 type,
                          Map<Class<? extends l.b.a.a<?, ?>>, l.b.a.i.a> daoConfigMap) {
        super(db);

        // Each session clones the shared config before applying the identity scope type, so
        // sessions do not share cached entities.
        httpLogIdentityScope = daoConfigMap.get(HttpLogDao.class).clone();
        httpLogIdentityScope.c(type);
        messageStatusIdentityScope = daoConfigMap.get(MessageStatusDao.class).clone();
        messageStatusIdentityScope.c(type);
        rongIMUserInfoIdentityScope = daoConfigMap.get(RongIMUserInfoDao.class).clone();
        rongIMUserInfoIdentityScope.c(type);

        httpLogDao = new HttpLogDao(httpLogIdentityScope, this);
        messageStatusDao = new MessageStatusDao(messageStatusIdentityScope, this);
        rongIMUserInfoDao = new RongIMUserInfoDao(rongIMUserInfoIdentityScope, this);

        // Registers each entity class with the session so generic entity calls reach the right
        // DAO.
        a(HttpLog.class, httpLogDao);
        a(MessageStatus.class,messageStatusDao);
        a(RongIMUserInfo.class, rongIMUserInfoDao);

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

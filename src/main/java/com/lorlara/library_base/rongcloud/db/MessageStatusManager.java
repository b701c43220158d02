/*
 * Keeps per-message read flags in the MessageStatus table, through the session from RongDbManager.
 * Reads match on the messageId column and treat a missing row as unread. The BySession pair builds
 * that key by joining a type and an id, so its rows share the column with the plain methods' rows.
 * RongDbManager.init must run before the first getInstance, or dbManager stays null and every call
 * returns false or does nothing.
 */
package com.lorlara.library_base.rongcloud.db;

import android.text.TextUtils;

public class MessageStatusManager {
    private static MessageStatusManager instance;
    public static MessageStatusManager getInstance() {
        if (instance == null) {
            synchronized (MessageStatusManager.class) {
                if (instance == null) {
                    instance = new MessageStatusManager();
                }
            }
        }
        return instance;
    }

    private RongDbManager dbManager;

    public MessageStatusManager() {
        dbManager = RongDbManager.getInstance();
    }

    public MessageStatusDao getDao() {
        return dbManager != null && dbManager.getDaoSession() != null ? dbManager.getDaoSession().getMessageStatusDao() : null;
    }
    public boolean isRead(String messageId) {
        if( TextUtils.isEmpty(messageId) || getDao() == null ) return false;
        org.greenrobot.greendao.query.QueryBuilder<MessageStatus> qb = getDao().queryBuilder();
        qb.where(MessageStatusDao.Properties.MessageId.eq(messageId));
        // unique() expects at most one row per message id; no row gives null, which counts as
        // unread.
        MessageStatus status = qb.unique();
        if( status == null ) return false;
        return status.isRead();
    }
    public boolean isReadBySession(String Type,String Id) {
        // Java turns a null part into "null", so only two empty strings give an empty key; type
        // "group" and id "42" give "group42".
        String  messageId = Type +  Id;
        if( TextUtils.isEmpty(messageId) || getDao() == null ) return false;
        org.greenrobot.greendao.query.QueryBuilder<MessageStatus> qb = getDao().queryBuilder();
        qb.where(MessageStatusDao.Properties.MessageId.eq(messageId));
        MessageStatus status = qb.unique();
        if( status == null ) return false;
        return status.isRead();
    }


    public void markRead(String messageId) {
        if( TextUtils.isEmpty(messageId) || getDao() == null ) return;
        org.greenrobot.greendao.query.QueryBuilder<MessageStatus> qb = getDao().queryBuilder();
        qb.where(MessageStatusDao.Properties.MessageId.eq(messageId));
        MessageStatus status = qb.unique();
        // A row is built only when none was found, with read set to true; insertOrReplace then
        // inserts it or writes back the row that was found.
        if( status == null ) {
            status = new MessageStatus();
            status.setMessageId(messageId);
            status.setRead(true);
        }
        getDao().insertOrReplace(status);
    }
    public void markReadBySession(String Type,String Id) {
        String  messageId = Type +  Id;
        if( TextUtils.isEmpty(messageId) || getDao() == null ) return;
        org.greenrobot.greendao.query.QueryBuilder<MessageStatus> qb = getDao().queryBuilder();
        qb.where(MessageStatusDao.Properties.MessageId.eq(messageId));
        MessageStatus status = qb.unique();
        if( status == null ) {
            status = new MessageStatus();
            status.setMessageId(messageId);
            status.setRead(true);
        }
        getDao().insertOrReplace(status);
    }

}

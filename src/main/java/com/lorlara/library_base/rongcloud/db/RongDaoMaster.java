/*
 * Binds three entity DAOs to one greenDAO database at schema version 5. The constructor registers
 * each DAO class, the static helpers create or drop all three tables together, and newSession
 * builds RongDaoSession objects from the registered configs. RongDbManager opens the database
 * through DevOpenHelper, which creates the tables on first open and drops and recreates all of
 * them when the version changes.
 */
package com.lorlara.library_base.rongcloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class RongDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper.onUpgrade drop and recreate all three tables on databases
     * stored at a lower version, so their rows are lost.
     */
    public static final int SCHEMA_VERSION = 5;


    public RongDaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public RongDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; RongDaoSession looks up all
        // three there, so a class left out here makes session construction throw.
        registerDaoClass(HttpLogDao.class);
        registerDaoClass(MessageStatusDao.class);
        registerDaoClass(RongIMUserInfoDao.class);
    }

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        HttpLogDao.createTable(db, ifNotExists);
        MessageStatusDao.createTable(db, ifNotExists);
        RongIMUserInfoDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        HttpLogDao.dropTable(db, ifExists);
        MessageStatusDao.dropTable(db, ifExists);
        RongIMUserInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class SchemaOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            // ifNotExists is false, a plain CREATE TABLE, because onCreate runs only on a database
            // that has no schema yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // IF EXISTS keeps a table missing from the old schema from stopping the upgrade;
            // dropping comes before onCreate so the tables can be made again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    
    public RongDaoSession newSession() {
        // Session scope makes the session return the same object for a key as long as it lives.
        return new RongDaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public RongDaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new RongDaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Maps RongIMUserInfo objects to rows of RONG_IMUSER_INFO for greenDAO, keyed by the string
 * indexId. Column positions 0 to 10 are fixed by Properties and have to match in createTable, both
 * bindValues overloads and both readEntity methods. Binding uses the position plus one, and
 * reading uses the cursor offset plus the position. Null string fields stay unbound and are stored
 * as NULL, while role, sex and viewStudentProfile are always written.
 */
package com.lorlara.library_base.rongcloud.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "RONG_IMUSER_INFO".
 */
public class RongIMUserInfoDao extends org.greenrobot.greendao.AbstractDao<RongIMUserInfo, String> {

    public static final String TABLENAME = "RONG_IMUSER_INFO";

    /**
     * Properties of entity RongIMUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only IndexId passes true as the primary-key flag; the first number is the column
         * position that queries and readEntity offsets use.
         */
        public final static org.greenrobot.greendao.Property IndexId = new org.greenrobot.greendao.Property(0, String.class, "indexId", true, "INDEX_ID");
        public final static org.greenrobot.greendao.Property UserId = new org.greenrobot.greendao.Property(1, String.class, "userId", false, "USER_ID");
        public final static org.greenrobot.greendao.Property NickName = new org.greenrobot.greendao.Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static org.greenrobot.greendao.Property DisplayName = new org.greenrobot.greendao.Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static org.greenrobot.greendao.Property Remark = new org.greenrobot.greendao.Property(4, String.class, "remark", false, "REMARK");
        public final static org.greenrobot.greendao.Property Role = new org.greenrobot.greendao.Property(5, int.class, "role", false, "ROLE");
        public final static org.greenrobot.greendao.Property Avatar = new org.greenrobot.greendao.Property(6, String.class, "avatar", false, "AVATAR");
        public final static org.greenrobot.greendao.Property StudentId = new org.greenrobot.greendao.Property(7, String.class, "studentId", false, "STUDENT_ID");
        public final static org.greenrobot.greendao.Property Initial = new org.greenrobot.greendao.Property(8, String.class, "initial", false, "INITIAL");
        public final static org.greenrobot.greendao.Property Sex = new org.greenrobot.greendao.Property(9, int.class, "sex", false, "SEX");
        /**
         * Declared as boolean here, but held in an INTEGER column as 1 or 0.
         */
        public final static org.greenrobot.greendao.Property ViewStudentProfile = new org.greenrobot.greendao.Property(10, boolean.class, "viewStudentProfile", false, "VIEW_STUDENT_PROFILE");
    }


    public RongIMUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, RongDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROLE, SEX and VIEW_STUDENT_PROFILE are NOT NULL, which is why bindValues always binds
        // them; INDEX_ID is NOT NULL as well, so SQLite rejects an entity whose indexId is null.
        db.execSQL("CREATE TABLE " + constraint + "\"RONG_IMUSER_INFO\" (" + //
                "\"INDEX_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: indexId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                "\"REMARK\" TEXT," + // 4: remark
                "\"ROLE\" INTEGER NOT NULL ," + // 5: role
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"STUDENT_ID\" TEXT," + // 7: studentId
                "\"INITIAL\" TEXT," + // 8: initial
                "\"SEX\" INTEGER NOT NULL ," + // 9: sex
                "\"VIEW_STUDENT_PROFILE\" INTEGER NOT NULL );"); // 10: viewStudentProfile
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing, which
        // DevOpenHelper.onUpgrade relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RONG_IMUSER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RongIMUserInfo entity) {
        // The statement is reused and null strings are skipped below; without this clear, the
        // previous entity's value would stay bound in that slot.
        stmt.clearBindings();
 
        String indexId = entity.getIndexId();
        if (indexId != null) {
            // Slots are 1-based, one past the Properties position, so indexId at position 0 binds
            // to slot 1.
            stmt.bindString(1, indexId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        // Primitive ints are bound every time; for example, role 2 is bound as 2L in slot 6.
        stmt.bindLong(6, entity.getRole());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(8, studentId);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(9, initial);
        }
        stmt.bindLong(10, entity.getSex());
        // Booleans are bound as 1 or 0, which matches the != 0 check in readEntity.
        stmt.bindLong(11, entity.isViewStudentProfile() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RongIMUserInfo entity) {
        // Binds the same way as the SQLiteStatement overload above, for greenDAO's own statement
        // type; any column change has to be made in both.
        stmt.clearBindings();
 
        String indexId = entity.getIndexId();
        if (indexId != null) {
            stmt.bindString(1, indexId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        stmt.bindLong(6, entity.getRole());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(8, studentId);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(9, initial);
        }
        stmt.bindLong(10, entity.getSex());
        stmt.bindLong(11, entity.isViewStudentProfile() ? 1L: 0L);
    }

    @Override
    public String getKey(RongIMUserInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getIndexId();
        } else {
            return null;
        }
    }

    @Override
    public RongIMUserInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; nullable string columns
        // are checked with isNull so that SQL NULL comes back as null.
        RongIMUserInfo entity = new RongIMUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // indexId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.getInt(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // studentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // initial
            cursor.getInt(offset + 9), // sex
            cursor.getShort(offset + 10) != 0 // viewStudentProfile
        );
        return entity;
    }
    
    @Override
    protected final String updateKeyAfterInsert(RongIMUserInfo entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the indexId the caller supplied,
        // so an insert leaves it unchanged.
        return entity.getIndexId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at position 0, so greenDAO can check its identity scope before
        // it builds a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    @Override
    public void readEntity(Cursor cursor, RongIMUserInfo entity, int offset) {
        // Refills an existing object in place, using the same positions as the constructor-based
        // readEntity; the two must stay in step.
        entity.setIndexId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.getInt(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStudentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInitial(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.getInt(offset + 9));
        // The != 0 test turns the stored 1 or 0 back into a boolean.
        entity.setViewStudentProfile(cursor.getShort(offset + 10) != 0);
    }

    @Override
    public boolean hasKey(RongIMUserInfo entity) {
        // A null indexId means the entity counts as having no key yet.
        return entity.getIndexId() != null;
    }

}

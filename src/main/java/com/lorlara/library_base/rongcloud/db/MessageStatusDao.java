/*
 * Maps MessageStatus entities to the MESSAGE_STATUS table for greenDAO, following the same pattern
 * as HttpLogDao: table creation and removal, statement binding, and cursor reading by column
 * index. Each row pairs a message id string with a read flag. The flag is stored as INTEGER 1 or 0
 * and read back as true for any nonzero value.
 */
package com.lorlara.library_base.rongcloud.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class MessageStatusDao extends org.greenrobot.greendao.AbstractDao<MessageStatus, Long> {

    public static final String TABLENAME = "MESSAGE_STATUS";

    /**
     * Properties of entity MessageStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property MessageId = new org.greenrobot.greendao.Property(1, String.class, "messageId", false, "MESSAGE_ID");
        /**
         * IsRead is a primitive boolean, so its column is NOT NULL and has no null branch.
         */
        public final static org.greenrobot.greendao.Property IsRead = new org.greenrobot.greendao.Property(2, boolean.class, "isRead", false, "IS_READ");
    }

    public MessageStatusDao(org.greenrobot.greendao.internal.DaoConfig config, RongDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" TEXT NOT NULL ," + // 1: messageId
                "\"IS_READ\" INTEGER NOT NULL );"); // 2: isRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_STATUS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageStatus entity) {
        // Clearing the bindings keeps a null id from inheriting the previous entity's value on a
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // messageId has no null branch because its column is NOT NULL, so an entity must carry a
        // message id before it is inserted.
        stmt.bindString(2, entity.getMessageId());
        stmt.bindLong(3, entity.isRead() ? 1L : 0L);
    }

    /**
     * Binds the same values through greenDAO's DatabaseStatement wrapper; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MessageStatus entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMessageId());
        stmt.bindLong(3, entity.isRead() ? 1L : 0L);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MessageStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /**
     * @inheritdoc
     */
    @Override
    public MessageStatus readEntity(Cursor cursor, int offset) {
        // id may be null, messageId is read directly, and IS_READ is read as a short and compared
        // with 0, so a stored 1 becomes true.
        MessageStatus entity = new MessageStatus( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // messageId
                cursor.getShort(offset + 2) != 0 // isRead
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageStatus entity, long rowId) {
        // Stores the assigned row id on the entity so later updates target the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, MessageStatus entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getString(offset + 1));
        entity.setRead(cursor.getShort(offset + 2) != 0);
    }

    @Override
    public boolean hasKey(MessageStatus entity) {
        // An entity with no id is treated as not yet inserted.
        return entity.getId() != null;
    }
}

/*
 * Maps HttpLog entities to rows of the HTTP_LOG SQLite table for greenDAO. It creates and drops
 * the table, binds entity fields into statements, and rebuilds entities from cursor rows. The
 * Properties constants give each column's index, Java type, property name and column name, and the
 * bind and read methods follow that index order, 0 for id through 4 for timeStamp. The entity
 * accessors getUrl, getRequest and getResponse map to the columns REQUEST_URL, REQUEST_PARAMS and
 * REQUEST_ERROR_MESSAGE.
 */
package com.lorlara.library_base.rongcloud.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Rows are keyed by a nullable Long id; a null id lets SQLite assign one on insert.
 */
public class HttpLogDao extends org.greenrobot.greendao.AbstractDao<HttpLog, Long> {

    public static final String TABLENAME = "HTTP_LOG";

    /**
     * Properties of entity HttpLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the _id column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property RequestUrl = new org.greenrobot.greendao.Property(1, String.class, "requestUrl", false, "REQUEST_URL");
        public final static org.greenrobot.greendao.Property RequestParams = new org.greenrobot.greendao.Property(2, String.class, "requestParams", false, "REQUEST_PARAMS");
        public final static org.greenrobot.greendao.Property RequestErrorMessage = new org.greenrobot.greendao.Property(3, String.class, "requestErrorMessage", false, "REQUEST_ERROR_MESSAGE");
        /**
         * TimeStamp is a primitive long to match its NOT NULL column, so it is bound and read
         * without a null branch.
         */
        public final static org.greenrobot.greendao.Property TimeStamp = new org.greenrobot.greendao.Property(4, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public HttpLogDao(org.greenrobot.greendao.internal.DaoConfig config, RongDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds even when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REQUEST_URL\" TEXT," + // 1: requestUrl
                "\"REQUEST_PARAMS\" TEXT," + // 2: requestParams
                "\"REQUEST_ERROR_MESSAGE\" TEXT," + // 3: requestErrorMessage
                "\"TIME_STAMP\" INTEGER NOT NULL );"); // 4: timeStamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_LOG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpLog entity) {
        // Bindings are cleared first because greenDAO reuses statements. A null field is then left
        // unbound, which SQLite stores as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so the Properties index n binds to parameter n +
            // 1.
            stmt.bindLong(1, id);
        }

        String requestUrl = entity.getUrl();
        if (requestUrl != null) {
            stmt.bindString(2, requestUrl);
        }

        String requestParams = entity.getRequest();
        if (requestParams != null) {
            stmt.bindString(3, requestParams);
        }

        String requestErrorMessage = entity.getResponse();
        if (requestErrorMessage != null) {
            stmt.bindString(4, requestErrorMessage);
        }
        stmt.bindLong(5, entity.getTimestamp());
    }

    /**
     * Binds the same values as the SQLiteStatement overload through greenDAO's DatabaseStatement
     * wrapper; the two overloads must change together when columns change.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, HttpLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String requestUrl = entity.getUrl();
        if (requestUrl != null) {
            stmt.bindString(2, requestUrl);
        }

        String requestParams = entity.getRequest();
        if (requestParams != null) {
            stmt.bindString(3, requestParams);
        }

        String requestErrorMessage = entity.getResponse();
        if (requestErrorMessage != null) {
            stmt.bindString(4, requestErrorMessage);
        }
        stmt.bindLong(5, entity.getTimestamp());

    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(HttpLog entity) {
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
    public HttpLog readEntity(Cursor cursor, int offset) {
        // offset lets this table's columns sit inside a wider cursor row. For example, if they
        // start at offset 3, timeStamp is read from column 3 + 4 = 7.
        HttpLog entity = new HttpLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // requestUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestParams
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requestErrorMessage
                cursor.getLong(offset + 4) // timeStamp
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
    protected final Long updateKeyAfterInsert(HttpLog entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // targets the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, HttpLog entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequest(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResponse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
    }

    @Override
    public boolean hasKey(HttpLog entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }
}

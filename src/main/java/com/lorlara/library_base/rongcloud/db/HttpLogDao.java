package com.lorlara.library_base.rongcloud.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Row mapping for HTTP_LOG. Property ordinals 0 to 4 follow the column order in createTable and
 * the cursor positions offset+0 to offset+4.
 */
public class HttpLogDao extends l.b.a.a<HttpLog, Long> {

    public static final String TABLENAME = "HTTP_LOG";

    /**
     * Properties of entity HttpLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key column. A null id lets AUTOINCREMENT assign one on insert.
         */
        public final static l.b.a.g_2 Id = new l.b.a.g_2(0, Long.class, "id", true, "_id");
        public final static l.b.a.g_2 RequestUrl = new l.b.a.g_2(1, String.class, "requestUrl", false, "REQUEST_URL");
        public final static l.b.a.g_2 RequestParams = new l.b.a.g_2(2, String.class, "requestParams", false, "REQUEST_PARAMS");
        public final static l.b.a.g_2 RequestErrorMessage = new l.b.a.g_2(3, String.class, "requestErrorMessage", false, "REQUEST_ERROR_MESSAGE");
        public final static l.b.a.g_2 TimeStamp = new l.b.a.g_2(4, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public HttpLogDao(l.b.a.i.a config, RongDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.b("CREATE TABLE " + constraint + "\"HTTP_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REQUEST_URL\" TEXT," + // 1: requestUrl
                "\"REQUEST_PARAMS\" TEXT," + // 2: requestParams
                "\"REQUEST_ERROR_MESSAGE\" TEXT," + // 3: requestErrorMessage
                "\"TIME_STAMP\" INTEGER NOT NULL );"); // 4: timeStamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_LOG\"";
        db.b(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void d(SQLiteStatement stmt, HttpLog entity) {
        // Bind positions are one-based, so ordinal n binds at n+1. Clearing first makes every
        // skipped null field store NULL instead of a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String requestUrl = entity.getUrl();
        if (requestUrl != null) {
            stmt.bindString(2, requestUrl);
        }

        // REQUEST_PARAMS is filled from getRequest(), and REQUEST_ERROR_MESSAGE from
        // getResponse().
        String requestParams = entity.getRequest();
        if (requestParams != null) {
            stmt.bindString(3, requestParams);
        }

        String requestErrorMessage = entity.getResponse();
        if (requestErrorMessage != null) {
            stmt.bindString(4, requestErrorMessage);
        }
        // TIME_STAMP is NOT NULL and always bound. It comes from a primitive long, so there is no
        // null case.
        stmt.bindLong(5, entity.getTimestamp());
    }

    /**
     * Uses the same positions and null handling as the SQLiteStatement variant. Keep the two in
     * step when columns change.
     */
    @Override
    protected final void e(org.greenrobot.greendao.database.c stmt, HttpLog entity) {
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }

        String requestUrl = entity.getUrl();
        if (requestUrl != null) {
            stmt.c(2, requestUrl);
        }

        String requestParams = entity.getRequest();
        if (requestParams != null) {
            stmt.c(3, requestParams);
        }

        String requestErrorMessage = entity.getResponse();
        if (requestErrorMessage != null) {
            stmt.c(4, requestErrorMessage);
        }
        stmt.d(5, entity.getTimestamp());

    }

    @Override
    protected final boolean v() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long m(HttpLog entity) {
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
    public HttpLog E(Cursor cursor, int offset) {
        // TIME_STAMP is read without a null check because the column is declared NOT NULL.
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
    public Long F(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long J(HttpLog entity, long rowId) {
        // After insert the generated row id is written back, so the entity carries its row key.
        entity.setId(rowId);
        return rowId;
    }
}

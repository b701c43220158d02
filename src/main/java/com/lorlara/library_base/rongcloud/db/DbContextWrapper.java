/*
 * Points database file lookups at a directory chosen by the caller instead of the app's default
 * database folder. Both openOrCreateDatabase overloads resolve the file through getDatabasePath,
 * which also creates any missing parent folders, so SQLite can create the file there.
 */
package com.lorlara.library_base.rongcloud.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DbContextWrapper extends ContextWrapper {
    private String directory;

    public DbContextWrapper(Context base, String directory) {
        super(base);
        this.directory = directory;
    }

    @Override
    public File getDatabasePath(String name) {
        // Example: directory "a/b" and name "db" give "a/b/db"; folder "a/b" is made before the
        // file is opened.
        File file = new File(directory + File.separator + name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory,errorHandler);
    }
}

package com.lorlara.library_base.rongcloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlara.library_base.utils.UserManager;

import java.io.File;

public class RongDbManager {
    private static RongDbManager instance;
    private RongDaoMaster daoMaster;
    private RongDaoSession daoSession;
    private static Context context;
    private static boolean initialized;

    /**
     * Opens the per-user database under the directory from getDbDirectory, so a different
     * signed-in user gets a separate file with the same name.
     */
    private RongDbManager(Context context) {
        RongDbManager.context = context;
        SQLiteOpenHelper helper = new RongDaoMaster.DevOpenHelper(new DbContextWrapper(context, getDbDirectory()), "vschool_parent_db", null);
        daoMaster = new RongDaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        // Deletes any default-location database named after the package; this runs on every
        // construction, after the per-user database has been opened.
        context.deleteDatabase(context.getPackageName());
    }

    /** Per-user directory below the app's files dir that holds the database. */
    private static String getDbDirectory() {
        // Requires a current user: if UserManager returns none, this throws before any database is
        // opened.
        String userId = UserManager.getUserInfo().getUserId();
        return context.getFilesDir().getAbsolutePath() + File.separator + "cpj2xarlc7byn" + File.separator + userId;
    }

    public static RongDbManager getInstance() {
        return instance;
    }

    public static RongDbManager init(Context context) {
        // Only the first call that builds the instance counts; later calls return it even when a
        // different context or user is given. A construction that throws leaves the next call to
        // try again.
        if( initialized ) return instance;
        RongDbManager.context = context;
        instance = new RongDbManager(context);
        initialized = true;
        return instance;
    }

    public RongDaoSession getDaoSession() {
        return daoSession;
    }
}

package com.lorlara.library_base.rongcloud.db;

import com.luck.picture.lib.tools.SPUtils;

/**
 * Small persistent values of the attendance pages.
 */
public class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /** The day (start-of-day timestamp) last opened on the attendance list. */
    public void saveDate(String date) {
        // Readers must use this same preference key to get the value back.
        SPUtils.getInstance().put("ATTENDANCE_SELECTED_DATE", date);
    }
}

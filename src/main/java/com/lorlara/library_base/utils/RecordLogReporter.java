/*
 * Each call builds a RecordLogBean stamped with the current time in milliseconds. If the gate
 * passes, the bean is serialised with GsonUtils and CloudRecordLogService is started from the top
 * activity, with the JSON under EXTRA_REPORT_TIME_JSON. The three methods differ only in the type
 * code, 1 with an empty ExtraInfoBean and 2 with a name/value pair, and in the optional logout
 * flag extra.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.bean.ExtraInfoBean;
import com.lorlara.library_base.bean.RecordLogBean;
import com.lorlara.library_base.ui.service.CloudRecordLogService;

/**
 * Hands log records to CloudRecordLogService as JSON. A record is sent only when ActivityUtils.getTopActivity() returns an
 * activity, a user is logged in and the user type is 3. Otherwise it is built and dropped.
 */
public class RecordLogReporter {

    private static RecordLogReporter instance;

    /**
     * Callers share one lazily created instance, which holds no state of its own.
     */
    public static RecordLogReporter getInstance() {
        if (instance == null) {
            synchronized (RecordLogReporter.class) {
                instance = new RecordLogReporter();
            }
        }
        return instance;
    }

    public void reportLog(String action) {
        Activity activity = ActivityUtils.getTopActivity();
        // Type code 1 marks a record with no extra data. The bean is built before the gate is
        // checked, even when it is then dropped.
        RecordLogBean recordLogBean = new RecordLogBean(action, 1, new ExtraInfoBean(), System.currentTimeMillis());
        // The && short-circuits, so getUserAllInfo() is reached only once isLoggedIn() is true.
        if (activity != null && UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3) {
            Intent intent = new Intent(activity, CloudRecordLogService.class);
            intent.putExtra("EXTRA_REPORT_TIME_JSON", GsonUtils.toJson(recordLogBean));
            activity.startService(intent);
        }
    }

    public void reportLogWithExtra(String action, String name, String value) {
        Activity activity = ActivityUtils.getTopActivity();
        ExtraInfoBean extraInfoBean = new ExtraInfoBean(name, value);
        // Type code 2 marks a record carrying the name/value pair.
        RecordLogBean recordLogBean = new RecordLogBean(action, 2, extraInfoBean, System.currentTimeMillis());
        if (activity != null && UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3) {
            Intent intent = new Intent(activity, CloudRecordLogService.class);
            intent.putExtra("EXTRA_REPORT_TIME_JSON", GsonUtils.toJson(recordLogBean));
            activity.startService(intent);
        }
    }

    /**
     * Same record as reportLog, plus the isLogout flag under its own extra so the service can tell
     * a logout report apart.
     */
    public void reportLogout(String action, boolean isLogout) {
        Activity activity = ActivityUtils.getTopActivity();
        RecordLogBean recordLogBean = new RecordLogBean(action, 1, new ExtraInfoBean(), System.currentTimeMillis());
        if (activity != null && UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3) {
            Intent intent = new Intent(activity, CloudRecordLogService.class);
            intent.putExtra("EXTRA_REPORT_TIME_JSON", GsonUtils.toJson(recordLogBean));
            // This extra is set only here. Records from the other two methods carry no logout
            // flag.
            intent.putExtra("EXTRA_RECORD_LOG_LOGOUT", isLogout);
            activity.startService(intent);
        }
    }
}

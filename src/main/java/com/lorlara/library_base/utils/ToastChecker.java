/*
 * Shows a toast when an activity is no longer tracked about a second after a check is scheduled,
 * using one shared Timer. Callers schedule one check per activity and can cancel the newest one.
 * Each task, when it fires, moves to the UI thread to decide and also clears AppSession.loggedIn.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToastChecker {

    private static ToastChecker instance;
    private Timer timer = null;
    private List<BackgroundCheckTask> pendingTasks = null;

    public static ToastChecker getInstance() {
        if (instance == null) {
            instance = new ToastChecker();
        }
        return instance;
    }

    private ToastChecker() {
        pendingTasks = new ArrayList<BackgroundCheckTask>();
        timer = new Timer();
    }

    public void scheduleToastCheck(Activity activity) {
        BackgroundCheckTask task = new BackgroundCheckTask(activity);
        pendingTasks.add(task);
        // Fires once, 1000 ms later, on the Timer's single background thread.
        timer.schedule(task, 1000);
    }

    public void cancelLastTask() {
        if (pendingTasks.size() > 0) {
            // Disabling is needed because removing the task from the list does not stop the
            // scheduled run; the task still runs but shows nothing.
            pendingTasks.get(pendingTasks.size() - 1).setEnabled(false);
            pendingTasks.remove(pendingTasks.size() - 1);
        }
    }

    class BackgroundCheckTask extends TimerTask {

        private Activity activity;
        private boolean enabled = true;

        public BackgroundCheckTask(Activity activity) {
            this.activity = activity;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            activity.runOnUiThread(() -> {
                // A logged-in flag suppresses the toast, and only a task that shows the toast
                // removes itself from pendingTasks.
                if (enabled && !BaseActivity.activities.contains(activity) && !AppSession.loggedIn) {
                    Toast.makeText(activity, "应用切换至后台运行", Toast.LENGTH_LONG).show();
                    pendingTasks.remove(BackgroundCheckTask.this);
                }
                // Cleared by every task that fires, whether enabled or not.
                if (AppSession.loggedIn) {
                    AppSession.loggedIn = false;
                }
            });
        }
    }
}

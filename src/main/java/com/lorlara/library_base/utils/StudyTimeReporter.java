/*
 * Holds one instance that, once started, reports study time every minute. Each tick serialises
 * startTime and courseId to JSON and starts CloudReportStudyTimeService from the top activity.
 * start() stores the start in seconds and schedules the tick on a single-thread scheduled
 * executor. pause() and reset() shut that executor down and zero startTime, and reset() also drops
 * it. restart() is pause() followed by a new executor and start().
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.ui.service.CloudReportStudyTimeService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StudyTimeReporter {

    private static class SingletonHolder {
        private static final StudyTimeReporter instance = new StudyTimeReporter();
    }

    private StudyTimeReporter() {
    }

    public static StudyTimeReporter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static and public, so it is shared beyond the instance. It is 0 whenever the reporter is
     * paused or reset.
     */
    public static long startTime;
    private String courseId = "";
    /**
     * Created with the singleton, so a first start() can use it directly.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private void reportStudyTime() {
        Activity activity = ActivityUtils.getTopActivity();
        // If ActivityUtils.getTopActivity() returns null, that tick is skipped, not queued.
        if (activity != null) {
            Map<String, Object> params = new HashMap<>();
            // startTime is the moment start() ran, not this tick, so every report in one session
            // carries the same start.
            params.put("startTime", startTime);
            params.put("courseId", courseId);
            Intent intent = new Intent(activity, CloudReportStudyTimeService.class);
            intent.putExtra("EXTRA_REPORT_TIME_JSON", GsonUtils.toJson(params));
            activity.startService(intent);
        }
    }

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            reportStudyTime();
        }
    };

    public void reset() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow cancels the pending periodic task. Setting executor to null afterwards
            // makes the next start() build a new one.
            executor.shutdownNow();
        }
        startTime = 0;
        executor = null;
    }

    public void restart() {
        pause();
        // pause() leaves a shut-down executor, which cannot take new tasks, so a fresh one is made
        // before start().
        executor = Executors.newSingleThreadScheduledExecutor();
        start();
    }

    public void setCourseId(String id) {
        courseId = id;
    }

    public void start() {
        // A shut-down executor rejects new tasks, so it is replaced here. This lets start() follow
        // pause() directly.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        startTime = TimeUtils.currentTimeSeconds();
        // The first report comes one minute after start, then one every minute. Calling start()
        // again without pause() adds a second periodic task on the same executor.
        executor.scheduleAtFixedRate(reportTask, 1, 1, TimeUnit.MINUTES);
    }

    public void pause() {
        if (executor != null) {
            // Unlike reset(), the executor reference is kept; start() sees isShutdown() and
            // replaces it.
            executor.shutdownNow();
        }
        startTime = 0;
    }

}

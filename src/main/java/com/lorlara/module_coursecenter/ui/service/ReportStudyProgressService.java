/*
 * Runs as an IntentService that reads a JSON string from an incoming intent and posts it, as the
 * form parameter data, to the course-center report endpoint through EasyHttp. onHandleIntent runs
 * on the service's worker thread. The success and error callbacks are both empty, so the outcome
 * of each post is neither used nor retried.
 */
package com.lorlara.module_coursecenter.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

public class ReportStudyProgressService extends IntentService {

    public ReportStudyProgressService() {
        super("ReportStudyProgressService");
    }

    private void reportProgress(String reportStudyProressJson) {
        PostRequest req = EasyHttp.post("v1/course_center/report");
        req.params("data", reportStudyProressJson);
        req.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
            }

        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent carries no extra to read, so nothing is posted for it.
        if (intent == null) {
            return;
        }
        // The key must match the one the sender puts the progress JSON under; a missing extra
        // yields null, which is still passed on.
        String reportProgressJson = intent.getStringExtra("EXTRA_REPORT_PROGRESS_JSON");
        reportProgress(reportProgressJson);

    }
}

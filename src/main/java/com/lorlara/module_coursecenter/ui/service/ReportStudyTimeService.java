/*
 * Works like the progress reporter but for study time. The JSON found under EXTRA_REPORT_TIME_JSON
 * is posted as the data parameter to the report_study_time endpoint through EasyHttp, from the
 * IntentService worker thread. Both callbacks are empty, so neither a reply nor an ApiException
 * changes anything.
 */
package com.lorlara.module_coursecenter.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

public class ReportStudyTimeService extends IntentService {

    public ReportStudyTimeService() {
        super("ReportStudyTimeService");
    }

    private void reportStudyTime(String reportStudyTimeJson) {

        PostRequest req = EasyHttp.post("v1/course_center/report_study_time");
        req.params("data", reportStudyTimeJson);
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
        // Returning early on a null intent avoids calling getStringExtra on null.
        if (intent == null) {
            return;
        }
        // This key differs from the progress service's key, so each service reads only its own
        // payload.
        String reportStudyTimeJson = intent.getStringExtra("EXTRA_REPORT_TIME_JSON");
        reportStudyTime(reportStudyTimeJson);

    }
}

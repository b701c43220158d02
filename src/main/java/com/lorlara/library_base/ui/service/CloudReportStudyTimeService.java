/*
 * Sends a study-time JSON string from the intent to the report_study_time endpoint on the vschool
 * base URL. Whichever way the request ends, it resets StudyTimeReporter.startTime to now, so the
 * next measured span starts from this report.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.TimeUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

/**
 * 上报学习时长
 */
public class CloudReportStudyTimeService extends IntentService {

    public CloudReportStudyTimeService() {
        super("CloudReportStudyTimeService");
    }

    private void uploadStudyTime(String readTimeJson) {
        PostRequest postRequest = EasyHttp.post("app/ms_tech/v1/student/cloud_course/report_study_time");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", readTimeJson);
        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Failure resets the start time too, so the time in a failed report is not counted
                // again in the next one.
                StudyTimeReporter.startTime = TimeUtils.currentTimeSeconds();
            }

            @Override
            public void onSuccess(Object response) {
                StudyTimeReporter.startTime = TimeUtils.currentTimeSeconds();
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives null, which is passed on unchanged.
        String readTimeJson = intent.getStringExtra("EXTRA_REPORT_TIME_JSON");
        uploadStudyTime(readTimeJson);
    }
}

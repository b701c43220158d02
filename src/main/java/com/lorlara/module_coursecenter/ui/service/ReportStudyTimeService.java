package com.lorlara.module_coursecenter.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zhouyou.http.a;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

/**
 * Same flow as the progress report, but posts study time to its own endpoint under a different
 * extra key.
 */
public class ReportStudyTimeService extends IntentService {

    public ReportStudyTimeService() {
        super("ReportStudyTimeService");
    }

    private void reportStudyTime(String reportStudyTimeJson) {

        b req = a.C("v1/course_center/report_study_time");
        req.j("data", reportStudyTimeJson);
        ((e_2) req).q(new f_2<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(com.zhouyou.http.f.a e) {
            }

        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // Key must match the one the sender puts; a mismatch sends null data.
        String reportStudyTimeJson = intent.getStringExtra("EXTRA_REPORT_TIME_JSON");
        reportStudyTime(reportStudyTimeJson);

    }
}

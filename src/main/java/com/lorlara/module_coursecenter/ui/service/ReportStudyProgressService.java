package com.lorlara.module_coursecenter.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zhouyou.http.a;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

/**
 * Each intent is handled on the IntentService worker thread; the report request is queued there
 * and its result is ignored.
 */
public class ReportStudyProgressService extends IntentService {

    public ReportStudyProgressService() {
        super("ReportStudyProgressService");
    }

    private void reportProgress(String reportStudyProressJson) {
        b req = a.C("v1/course_center/report");
        req.j("data", reportStudyProressJson);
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
        // A restarted service can get a null intent, so nothing is reported then.
        if (intent == null) {
            return;
        }
        // The extra may be absent, in which case null is sent as the "data" field.
        String reportProgressJson = intent.getStringExtra("EXTRA_REPORT_PROGRESS_JSON");
        reportProgress(reportProgressJson);

    }
}

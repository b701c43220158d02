package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.event.EventBusHelper;
import com.lorlara.library_base.event.EventMessage;
import com.zhouyou.http.a;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

/**
 * 记录日志上传
 *
 */
public class CloudRecordLogService extends IntentService {

    /**
     * Set for each intent. When true, the logout event follows the upload.
     */
    private boolean logoutFlag = false;

    public CloudRecordLogService() {
        super("CloudRecordLogService");
    }


    private void uploadRecordLog(String readTimeJson) {
        b castBuilder = a.C("app/ms_tech/v1/student/record_log");
        castBuilder.a(AppConfig.vschoolBaseUrl);
        castBuilder.j("data", readTimeJson);

        ((e_2) castBuilder).q(new f_2<Object>() {
            // The logout event is posted on failure too, so logout goes ahead whether or not the
            // upload succeeds.
            @Override
            public void onError(com.zhouyou.http.f.a e) {
                //点击退出登录的
                if (logoutFlag) {
                    EventBusHelper.INSTANCE.post(new EventMessage<>(1004));
                }
            }

            @Override
            public void onSuccess(Object response) {
                //点击退出登录的
                if (logoutFlag) {
                    EventBusHelper.INSTANCE.post(new EventMessage<>(1004));
                }
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        logoutFlag = intent.getBooleanExtra("EXTRA_RECORD_LOG_LOGOUT", false);

        // The JSON is sent unchanged. A missing extra sends null.
        String readTimeJson = intent.getStringExtra("EXTRA_REPORT_TIME_JSON");
        uploadRecordLog(readTimeJson);
    }
}

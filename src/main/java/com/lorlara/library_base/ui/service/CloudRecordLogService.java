/*
 * Uploads a record-log JSON string taken from the intent to the record_log endpoint on the vschool
 * base URL. When the intent marks a logout, it posts event 1004 once the request ends, whether the
 * upload succeeded or failed.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.event.EventMessage;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

/**
 * 记录日志上传
 *
 */
public class CloudRecordLogService extends IntentService {

    /**
     * Written in onHandleIntent before the request and read in its callback; a missing extra means
     * false.
     */
    private boolean logoutFlag = false;

    public CloudRecordLogService() {
        super("CloudRecordLogService");
    }


    private void uploadRecordLog(String readTimeJson) {
        PostRequest postRequest = EasyHttp.post("app/ms_tech/v1/student/record_log");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", readTimeJson);

        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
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

        // A missing extra gives null, which is passed on unchanged.
        String readTimeJson = intent.getStringExtra("EXTRA_REPORT_TIME_JSON");
        uploadRecordLog(readTimeJson);
    }
}

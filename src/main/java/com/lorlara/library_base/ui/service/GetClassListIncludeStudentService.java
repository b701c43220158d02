/*
 * Requests the teacher's classes together with their students for one feature type. It then posts
 * the list as a GetClassListIncludeStudentSuccessEvent tagged with that type. The type arrives as
 * an intent extra, is sent to the server in the request body and is echoed in the event, so
 * subscribers can ignore replies meant for another screen.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.ClassListIncludeStudentRequest;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.bean.event.GetClassListIncludeStudentSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetClassListIncludeStudentService extends IntentService {

    /**
     * Key for the type extra. Its value should be one of the TYPE_ constants below, which are also
     * the values sent to the server.
     */
    public static String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    public static String TYPE_CLASS_MOMENT = "classMoment";
    public static String TYPE_CLASS_NOTICE = "classNotice";
    public static String TYPE_LIVE = "live";
    public static String TYPE_HOMEWORK = "homework";

    private String type;

    public GetClassListIncludeStudentService() {
        super("GetClassListIncludeStudentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService may be handed a null intent; without it there is no type to send, so no
        // request is made.
        if (intent == null)
            return;

        type = intent.getStringExtra(EXTRA_TYPE_KEY);
        requestStudentList();
    }

    private void requestStudentList() {
        ClassListIncludeStudentRequest request = new ClassListIncludeStudentRequest();
        // The same type string goes to the server here and into the event later, so both sides see
        // the caller's choice.
        request.setType(type);

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/live/student_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        postRequest.execute(new SimpleCallBack<List<ClassListIncludeStudentResult>>() {
                    @Override
                    public void onSuccess(List<ClassListIncludeStudentResult> response) {
                        // The type used here is the field's value at the moment the reply arrives.
                        EventBus.getDefault().post(new GetClassListIncludeStudentSuccessEvent(response, type));
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }
}

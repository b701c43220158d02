/*
 * Fetches the teacher's class list for a caller-chosen type and posts a
 * GetTeacherClassListSuccessEvent whatever the outcome. On success the event carries the classes.
 * On failure it is built with false and whether the failure was a network error. Because both
 * paths post, subscribers must check the event's outcome rather than assume the class list is
 * present.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class GetTeacherClassListService extends IntentService {

    /**
     * Copied from the intent extra before the request starts and read again in both callbacks.
     */
    private String type;

    public static String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    public static String TYPE_CLASS_MOMENT = "classMoment";
    public static String TYPE_CLASS_NOTICE = "classNotice";
    public static String TYPE_CLASS_SPACE = "classSpace";
    public static String TYPE_HOMEWORK = "homework";
    public static String TYPE_TEACHING_FEEDBACK_LIST = "teachingfeedbackList";

    public GetTeacherClassListService() {
        // The worker thread gets the same name as GetClassListService's thread; only this label is
        // shared.
        super("GetClassListService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        type = intent.getStringExtra(EXTRA_TYPE_KEY);
        requestTeacherClassList();
    }

    private void requestTeacherClassList() {
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/common/get_class_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(""));
        postRequest.execute(new SimpleCallBack<ClassListBean>() {
                    @Override
                    public void onSuccess(ClassListBean response) {
                        GetTeacherClassListSuccessEvent event = new GetTeacherClassListSuccessEvent();
                        event.setType(type);
                        // Only the inner list of the response is passed on, and the event gets no
                        // other ClassListBean field.
                        event.setAllClassList(response.getList());
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // The type is attached on failure as well, so the subscriber that asked
                        // can match the error to its own request.
                        GetTeacherClassListSuccessEvent event = new GetTeacherClassListSuccessEvent(false, e.isNetworkError());
                        event.setType(type);
                        EventBus.getDefault().post(event);
                    }
                });
    }

}

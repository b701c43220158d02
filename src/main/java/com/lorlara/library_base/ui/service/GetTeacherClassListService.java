package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.constant.AppConfig;
import com.zhouyou.http.a;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

import org.greenrobot.eventbus.EventBus;

public class GetTeacherClassListService extends IntentService {

    private String type;

    public static String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    public static String TYPE_CLASS_MOMENT = "classMoment";
    public static String TYPE_CLASS_NOTICE = "classNotice";
    public static String TYPE_CLASS_SPACE = "classSpace";
    public static String TYPE_HOMEWORK = "homework";
    public static String TYPE_TEACHING_FEEDBACK_LIST = "teachingfeedbackList";

    public GetTeacherClassListService() {
        super("GetClassListService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        type = intent.getStringExtra(EXTRA_TYPE_KEY);
        requestTeacherClassList();
    }

    private void requestTeacherClassList() {
        b s = a.C("app/teacher/v1/common/get_class_list");
        s.a(AppConfig.baseUrl);
        s.j("data", GsonUtils.toJson(""));
        ((e_2) s).q(new f_2<ClassListBean>() {
                    @Override
                    public void onSuccess(ClassListBean response) {
                        GetTeacherClassListSuccessEvent event = new GetTeacherClassListSuccessEvent();
                        event.setType(type);
                        event.setAllClassList(response.getList());
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(com.zhouyou.http.f.a e) {
                        GetTeacherClassListSuccessEvent event = new GetTeacherClassListSuccessEvent(false, e.c());
                        event.setType(type);
                        EventBus.getDefault().post(event);
                    }
                });
    }

}

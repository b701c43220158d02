/*
 * Requests the class list for the student held in UserManager and posts the parsed list on the
 * default EventBus as a GetClassListSuccessEvent. The intent carries no data, so callers only
 * start the service and subscribe to the event.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.ClassListResult;
import com.lorlara.library_base.bean.event.GetClassListSuccessEvent;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetClassListService extends IntentService {

    public GetClassListService() {
        super("GetClassListService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        requestClassList();
    }

    private void requestClassList() {
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(UserManager.getStudentId());

        // No baseUrl is set on this request, unlike the other services here, so the relative path
        // is resolved against the base URL EasyHttp was configured with globally.
        PostRequest postRequest = EasyHttp.post("v1/common/class_list");
        postRequest.params("data", GsonUtils.toJson(request));
        postRequest.execute(new SimpleCallBack<List<ClassListResult>>() {
                    @Override
                    public void onSuccess(List<ClassListResult> response) {
                        // The response list is passed on unchanged.
                        EventBus.getDefault().post(new GetClassListSuccessEvent(response));
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }
}

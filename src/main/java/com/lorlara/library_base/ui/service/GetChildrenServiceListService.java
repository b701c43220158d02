/*
 * Fetches the current student's service status list on the IntentService worker. On a success code
 * it caches the list in UserManager and broadcasts it on the default EventBus. A failure code is
 * shown to the user as a short toast. The intent carries nothing, because the student ID comes
 * from UserManager, so callers just start the service and subscribe to
 * GetStudentServiceListSuccessEvent.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.bean.event.GetStudentServiceListSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChildrenServiceListService extends IntentService {

    public GetChildrenServiceListService() {
        // The string only names the IntentService worker thread and has no effect on the request
        // or on the event posted.
        super("GetStudentServiceListService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        requestServiceList();
    }

    private void requestServiceList() {
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(UserManager.getStudentId());

        // The relative path is joined to AppConfig.vschoolBaseUrl, set on the next line. The body
        // is a single form field named data that holds the request serialised as JSON.
        PostRequest postRequest = EasyHttp.post("app/ms_tech/v1/parents/service/status");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        postRequest.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when the code key is missing or not numeric, so a
                            // body with no code at all takes the success branch just like an
                            // explicit code of 0.
                            int code = jsonObject.optInt("code");
                            if (0 == code) {
                                String data = jsonObject.optString("data");
                                TeacherServiceListResult result = GsonUtils.fromJson(data, TeacherServiceListResult.class);
                                // The result is saved before the event is posted, so a subscriber
                                // that reads UserManager while handling the event already sees the
                                // new list.
                                UserManager.saveServiceList(result);
                                EventBus.getDefault().post(new GetStudentServiceListSuccessEvent(result));
                            } else {
                                String msg = jsonObject.optString("msg");
                                // The server's msg text is shown as it is; if msg is missing,
                                // optString gives an empty toast text.
                                ToastUtils.showShort(msg);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here, and nothing is cached,
                            // posted or shown.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }

}

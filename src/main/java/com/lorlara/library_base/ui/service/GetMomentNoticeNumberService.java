/*
 * Fetches the moment notice counts for the current student and posts them as a
 * GetMomentNoticeNumberSuccessEvent. Work happens only for users whose type is 1. For any other
 * user type the intent is ignored, and no request or event follows.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.MomentNoticeNumberRequest;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class GetMomentNoticeNumberService extends IntentService {

    public GetMomentNoticeNumberService() {
        super("GetMomentNoticeNumberService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (UserManager.getUserAllInfo().getUserType() == 1) {
            requestNoticeNumber();
        }
    }

    private void requestNoticeNumber() {
        MomentNoticeNumberRequest request = new MomentNoticeNumberRequest();
        request.setStudentId(UserManager.getStudentId());
        // The moment type is fixed at -1 for every request from this service.
        request.setMomentType(-1);

        // The full URL is built by prefixing AppConfig.parentsBaseUrl, instead of calling baseUrl
        // on the request as the other services do.
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post(AppConfig.parentsBaseUrl + "v1/moments/notice_number");
        postRequest.params("data", GsonUtils.toJson(request));
        postRequest.execute(new SimpleCallBack<MomentNoticeNumberResult>() {
                    @Override
                    public void onSuccess(MomentNoticeNumberResult response) {
                        // The total is overwritten with 0 before posting, so subscribers never see
                        // the server's total, only the response's other fields.
                        response.setTotalNumber(0);
                        EventBus.getDefault().post(new GetMomentNoticeNumberSuccessEvent(response));
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }

}

package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.MomentNoticeNumberRequest;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.constant.AppConfig;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

import org.greenrobot.eventbus.EventBus;

public class GetMomentNoticeNumberService extends IntentService {

    public GetMomentNoticeNumberService() {
        super("GetMomentNoticeNumberService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (UserManager.getCurrentUser().getUserType() == 1) {
            requestNoticeNumber();
        }
    }

    private void requestNoticeNumber() {
        MomentNoticeNumberRequest request = new MomentNoticeNumberRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setMomentType(-1);

        b s = com.zhouyou.http.a.C(AppConfig.apiPrefix + "v1/moments/notice_number");
        s.j("data", GsonUtils.toJson(request));
        ((e_2) s).q(new f_2<MomentNoticeNumberResult>() {
                    @Override
                    public void onSuccess(MomentNoticeNumberResult response) {
                        response.setTotalNumber(0);
                        EventBus.getDefault().post(new GetMomentNoticeNumberSuccessEvent(response));
                    }

                    @Override
                    public void onError(com.zhouyou.http.f.a e) {

                    }
                });
    }

}

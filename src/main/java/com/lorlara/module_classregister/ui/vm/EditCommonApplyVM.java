/*
 * Backs the edit-common-services screen with four POST requests built on BaseViewModel.postBody:
 * loading the parent or teacher service list, saving the parent or teacher common-service id list,
 * and fetching a QR code path. Each request builds a LinkedHashMap body. Its ResultCallback pushes
 * a success result into one LiveData and any ApiException into the shared getException() LiveData.
 * The parent and teacher variants of each kind write to the same LiveData, so an observer sees
 * whichever response arrived last without knowing which endpoint produced it. No request depends
 * on another having run first.
 */
package com.lorlara.module_classregister.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.SmartHardwareQrCodeBean;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 编辑常用业务
 */
public final class EditCommonApplyVM extends BaseViewModel {

    /**保存返回*/
    private MutableLiveData<Object> saveResult = new MutableLiveData<>();
    /**业务列表数据*/
    private MutableLiveData<TeacherServiceListResult> serviceListResult = new MutableLiveData<>();
    /**二维码返回*/
    private final MutableLiveData<String> qrCodePath = new MutableLiveData<>();

    public MutableLiveData<TeacherServiceListResult> getServiceListResult() {
        return serviceListResult;
    }

    /**
     * Sends the current student's id from UserManager as the only body key. isLoading is forwarded
     * unchanged as postBody's third argument, while the save calls always pass true and the QR
     * call passes false.
     */
    public void loadServiceStatus(boolean isLoading) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/parents/service/status";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", UserManager.getStudentId());
        postBody(url, params, isLoading, new ResultCallback<TeacherServiceListResult>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, TeacherServiceListResult result) {
                // Replaces any list previously set by loadTeacherServiceStatus, since both methods
                // publish into the same serviceListResult.
                getServiceListResult().setValue(result);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    public MutableLiveData<String> getQrCodePath() {
        return qrCodePath;
    }

    public MutableLiveData<Object> getSaveResult() {
        return saveResult;
    }

    /**
     * 保存常用业务
     * @param idList 常用业务id列表
     */
    public void saveParentCommonlyUsed(List<String> idList) {
        // The whole idList goes in as the single commonlyUsedList value with no check here, so a
        // null or empty list is passed straight to postBody. The result is published as an untyped
        // Object.
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/parents/service/save_commonly_used";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("commonlyUsedList", idList);
        postBody(url, params, true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, Object result) {
                getSaveResult().setValue(result);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    /**
     * 保存常用业务
     * @param idList 常用业务id列表
     */
    public void saveTeacherCommonlyUsed(List<String> idList) {
        // Same body shape as saveParentCommonlyUsed but on the teacher path. Both methods report
        // into saveResult, so one observer handles either save.
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/service/save_commonly_used";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("commonlyUsedList", idList);
        postBody(url, params, true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, Object result) {
                getSaveResult().setValue(result);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    /**
     * Unlike the other requests, this URL does not use AppConfig.vschoolBaseUrl; the host is picked by
     * LanguageUtils.isOfficialEnv(), with the test host as default.
     */
    public void loadQrCode() {
        String url = "https://test-evaluate2.campus.example/api/wx/weapp/qrcode_generate";
        if (LanguageUtils.isOfficialEnv()) {
            url = "https://hw.campus.example/api/wx/weapp/qrcode_generate";
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // The body map stays empty, so this request carries no parameters of its own.
        postBody(url, params, false, new ResultCallback<SmartHardwareQrCodeBean>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, SmartHardwareQrCodeBean result) {
                // A null result publishes a null path instead of throwing, so observers of
                // getQrCodePath must handle null.
                getQrCodePath().setValue(result == null ? null : result.getQrcodePath());
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    /**
     * 老师业务列表
     */
    public void loadTeacherServiceStatus(boolean isLoading) {
        // Unlike loadServiceStatus, no studentId is sent and the body is an empty map.
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/service/status";
        Map<String, Object> params = new LinkedHashMap<>();
        postBody(url, params, isLoading, new ResultCallback<TeacherServiceListResult>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, TeacherServiceListResult result) {
                getServiceListResult().setValue(result);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }
}

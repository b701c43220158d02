/*
 * Fetches a teacher's salary slip list for an optional send-time range by POSTing both bounds to
 * the salary list endpoint. The returned list is published through getSalaryList(), and failures
 * go to the shared exception LiveData.
 */
package com.lorlara.module_classregister.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.module_classregister.bean.SalaryListBean;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaySlipVM extends BaseViewModel {
    private MutableLiveData<List<SalaryListBean>> salaryList = new MutableLiveData<>();

    public MutableLiveData<List<SalaryListBean>> getSalaryList() {
        return this.salaryList;
    }

    public void loadSalaryList(Long startTime, Long endTime) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/salary/get_list";
        Map<String, Object> params = new LinkedHashMap<>();
        // A null bound becomes an empty string, so both keys are always in the body; for example,
        // startTime null and endTime 5000 give sendTimeBegin "" and sendTimeEnd 5000.
        Object bound = startTime;
        params.put("sendTimeBegin", bound == null ? "" : bound);
        bound = endTime;
        params.put("sendTimeEnd", bound == null ? "" : bound);
        postBody(url, params, false, new ResultCallback<List<SalaryListBean>>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, List<SalaryListBean> result) {
                getSalaryList().setValue(result);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }
}

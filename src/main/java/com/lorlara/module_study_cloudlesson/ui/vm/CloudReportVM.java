/*
 * Requests the school-year and semester list for the current user's school and publishes the
 * returned list through getReportList. Failures go to the inherited exception LiveData.
 */
package com.lorlara.module_study_cloudlesson.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_study_cloudlesson.bean.CloudReportDataBean;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudReportVM extends BaseViewModel {
    private MutableLiveData<List<CloudReportDataBean>> reportList = new MutableLiveData<>();

    public final MutableLiveData<List<CloudReportDataBean>> getReportList() {
        return reportList;
    }

    public final void loadSchoolYearSemesters() {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/common/get_school_year_semester";
        Map<String, Object> map = new LinkedHashMap<>();
        // The school id from UserManager is sent under the key companyId. A null id still goes
        // into the map, since LinkedHashMap accepts null values.
        String schoolId = UserManager.getSchoolId();
        map.put("companyId", schoolId);
        postBody(url, map, true, new ResultCallback<List<CloudReportDataBean>>() {
            @Override
            public void onSuccess(HttpResult<?> result, List<CloudReportDataBean> list) {
                // The whole list replaces any earlier value, and nothing is merged.
                CloudReportVM.this.getReportList().setValue(list);
            }

            @Override
            public void onFail(ApiException e) {
                CloudReportVM.this.getException().setValue(e);
            }
        });
    }
}

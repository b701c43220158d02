/*
 * Fetches class timetable data for a student from three endpoints and publishes each result
 * through its own LiveData. Each load method builds a request map and sends it with the inherited
 * postBody. On success it stores the decoded result in the matching field. Every failure from any
 * of the three requests goes into the single exception LiveData from BaseViewModel, so an observer
 * cannot tell which request failed. Callers observe a getter's LiveData and then trigger the
 * matching load. The day and week detail requests take the same four parameters and decode to the
 * same result type.
 */
package com.lorlara.module_classschedule.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailResult;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekListBean;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 课程表ViewModel
 */
public final class ClassScheduleVM extends BaseViewModel {
    /**
     * Week and day detail share a result type but live in separate fields, so a week load never
     * overwrites what the day observers see.
     */
    private MutableLiveData<ClassScheduleWeekDetailResult> weekDetail = new MutableLiveData<>();
    private MutableLiveData<ClassScheduleWeekDetailResult> dayDetail = new MutableLiveData<>();
    private MutableLiveData<ClassScheduleWeekListBean> weekList = new MutableLiveData<>();

    public final MutableLiveData<ClassScheduleWeekDetailResult> getDayDetail() {
        return dayDetail;
    }

    public final void loadDayDetail(String studentId,String classId,int dateTime,String timeTableId) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/parents/timetable/get_day_detail";
        // LinkedHashMap keeps insertion order, so the body fields go out in the order they are put
        // below. The key is spelled timetableId even though the parameter is timeTableId.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentId",studentId);
        map.put("classId",classId);
        map.put("dateTime",dateTime);
        map.put("timetableId",timeTableId);
        postBody(url,map,true, new ResultCallback<ClassScheduleWeekDetailResult>() {
            @Override
            public void onSuccess(HttpResult<?> result, ClassScheduleWeekDetailResult data) {
                // LiveData.setValue throws when called off the main thread, so this relies on
                // postBody delivering its callbacks there.
                dayDetail.setValue(data);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<ClassScheduleWeekDetailResult> getWeekDetail() {
        return weekDetail;
    }

    public final void loadWeekDetail(String studentId,String classId,int dateTime,String timeTableId) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/parents/timetable/get_week_detail";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentId",studentId);
        map.put("classId",classId);
        map.put("dateTime",dateTime);
        map.put("timetableId",timeTableId);
        postBody(url,map,true, new ResultCallback<ClassScheduleWeekDetailResult>() {
            @Override
            public void onSuccess(HttpResult<?> result, ClassScheduleWeekDetailResult data) {
                weekDetail.setValue(data);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<ClassScheduleWeekListBean> getWeekList() {
        return weekList;
    }

    public final void loadWeekList(String classId,String studentId) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/parents/timetable/get_week_timetable_list";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("classId",classId);
        map.put("studentId",studentId);
        // Unlike the two detail loads, this passes false as the third postBody argument and sends
        // only the class and student ids.
        postBody(url,map,false, new ResultCallback<ClassScheduleWeekListBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, ClassScheduleWeekListBean data) {
                weekList.setValue(data);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }
}

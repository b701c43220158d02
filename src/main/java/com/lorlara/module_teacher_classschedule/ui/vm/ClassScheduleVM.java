/*
 * Fetches a teacher's class schedule data by posting parameter maps to three timetable endpoints
 * and publishes each result through its own LiveData. Each load method builds its URL from
 * AppConfig.vschoolBaseUrl, fills a LinkedHashMap in a fixed key order and hands it to the
 * inherited postBody with a ResultCallback. On success the callback sets the matching LiveData; on
 * failure it sets the inherited exception LiveData, which all three loads share. An observer
 * attached to a getter after a load has finished still receives the last value, as LiveData keeps
 * it.
 */
package com.lorlara.module_teacher_classschedule.ui.vm;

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

public final class ClassScheduleVM extends BaseViewModel {
    /**
     * weekDetail and dayDetail hold the same result type but are separate holders, so a day load
     * never reaches week observers.
     */
    private MutableLiveData<ClassScheduleWeekDetailResult> weekDetail;
    private MutableLiveData<ClassScheduleWeekDetailResult> dayDetail;
    private MutableLiveData<ClassScheduleWeekListBean> weekList;

    /**
     * All three holders are created here and not reassigned anywhere in this class, so observers
     * attached through the getters stay valid.
     */
    public ClassScheduleVM() {
        this.weekDetail = new MutableLiveData<>();
        this.dayDetail = new MutableLiveData<>();
        this.weekList = new MutableLiveData<>();
    }

    public final MutableLiveData<ClassScheduleWeekDetailResult> getDayDetail() {
        return this.dayDetail;
    }

    /**
     * 课程表 --- 某月---某天
     *
     * @param studentId   学生id
     * @param classId   班级id
     * @param dateTime   查询日期时间戳
     * @param timetableId     排单id
     *
     */
    public final void loadDayDetail(String studentId,
                                    String classId,
                                    int dateTime,
                                    String timetableId) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/timetable/get_day_detail";
        // LinkedHashMap iterates in put order, so the keys go to postBody as studentId, classId,
        // dateTime, timetableId; null ids are stored as they are.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentId", studentId);
        map.put("classId", classId);
        map.put("dateTime", dateTime);
        map.put("timetableId", timetableId);
        // Unlike loadWeekTimetableList, this passes true as postBody's third argument.
        postBody(url, map, true, new ResultCallback<ClassScheduleWeekDetailResult>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, ClassScheduleWeekDetailResult classScheduleWeekDetailResult) {
                getDayDetail().setValue(classScheduleWeekDetailResult);
            }

            @Override
            public void onFail(ApiException e) {
                // All three loads report failures to this same holder, so the holder alone does
                // not tell which request failed.
                getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<ClassScheduleWeekDetailResult> getWeekDetail() {
        return this.weekDetail;
    }

    /**
     * 课程表 --- 某月---某周详情
     *
     * @param studentId   学生id
     * @param classId   班级id
     * @param dateTime   查询日期时间戳
     * @param timetableId     排单id
     *
     */
    public final void loadWeekDetail(String studentId,
                                     String classId,
                                     int dateTime,
                                     String timetableId) {
        // Uses the same parameters and key order as loadDayDetail; only the endpoint and the
        // target LiveData differ.
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/timetable/get_week_detail";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentId", studentId);
        map.put("classId", classId);
        map.put("dateTime", dateTime);
        map.put("timetableId", timetableId);
        postBody(url, map, true, new ResultCallback<ClassScheduleWeekDetailResult>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, ClassScheduleWeekDetailResult classScheduleWeekDetailResult) {
                getWeekDetail().setValue(classScheduleWeekDetailResult);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<ClassScheduleWeekListBean> getWeekList() {
        return this.weekList;
    }

    /** 课程表 -- 某月课表列表
     * @param classId 班级id
     * @param studentId   学生id
     *
     */
    public final void loadWeekTimetableList(String classId, String studentId) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/teacher/timetable/get_week_timetable_list";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("classId", classId);
        map.put("studentId", studentId);
        // Only classId and studentId are sent, in that order, and postBody gets false where both
        // detail loads pass true.
        postBody(url, map, false, new ResultCallback<ClassScheduleWeekListBean>() {
            @Override
            public void onSuccess(HttpResult<?> httpResult, ClassScheduleWeekListBean classScheduleWeekListBean) {
                // setValue replaces the previous list, and LiveData requires setValue to be called
                // on the main thread.
                getWeekList().setValue(classScheduleWeekListBean);
            }

            @Override
            public void onFail(ApiException e) {
                getException().setValue(e);
            }
        });
    }
}

/*
 * Drives the cloud-course screens. Each public load method builds a POST to a path under
 * AppConfig.vschoolBaseUrl, puts its parameters in a LinkedHashMap, and passes both to the
 * inherited postBody with an anonymous ResultCallback. Screens observe the getters and call the
 * load methods. No request reads another's result, so they may be made in any order, and the base
 * class's exception holder is the only LiveData that several calls write to.
 */
package com.lorlara.module_study_cloudlesson.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.module_study_cloudlesson.bean.AvatarListBean;
import com.lorlara.module_study_cloudlesson.bean.CourseBean;
import com.lorlara.module_study_cloudlesson.bean.StudyStatisticBean;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each load method posts its result into its own LiveData, and every failure from any call goes to
 * the shared getException().
 */
public final class CloudLessonVM extends BaseViewModel {
    /**
     * All five holders start with no value. The getters return these same instances, so a screen
     * observes exactly what the callbacks set.
     */
    private MutableLiveData<CourseBean> courseList = new MutableLiveData<>();
    private MutableLiveData<CourseBean> recentCourses = new MutableLiveData<>();
    private MutableLiveData<StudyStatisticBean> studyStatistic = new MutableLiveData<>();
    private MutableLiveData<AvatarListBean> avatarList = new MutableLiveData<>();
    /**
     * Typed as Object because the avatar-setting callback is declared with Object rather than a
     * bean type.
     */
    private MutableLiveData<Object> avatarSetResult = new MutableLiveData<>();

    // Default-argument bridge: an empty name is used when the name bit of the mask is set.
    public static void loadCourses$default(CloudLessonVM vm, int type, int currentPage, int perPage, String name,
            int mask, Object marker) {
        // The name parameter is the fourth one, so its bit is 8. A call with mask 8, type 1, page
        // 2 and perPage 10 becomes loadCourses(1, 2, 10, ""). No other bit is tested, so type,
        // currentPage and perPage always pass through unchanged.
        vm.loadCourses(type, currentPage, perPage, (mask & 8) != 0 ? "" : name);
    }

    public final MutableLiveData<AvatarListBean> getAvatarList() {
        return avatarList;
    }

    public final void loadAvatarList() {
        // The empty map means the avatar list is requested with no body parameters.
        postBody(AppConfig.vschoolBaseUrl + "app/ms_tech/v1/student/cloud_course/avatar_list", new LinkedHashMap<>(), false,
                new ResultCallback<AvatarListBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, AvatarListBean bean) {
                CloudLessonVM.this.getAvatarList().setValue(bean);
            }

            @Override
            public void onFail(ApiException e) {
                CloudLessonVM.this.getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<CourseBean> getCourseList() {
        return courseList;
    }

    /**
     * Paging values go out exactly as passed, with no range check. A null name goes into the map
     * as a null value, because only the $default bridge substitutes an empty string.
     */
    public final void loadCourses(int type, int currentPage, int perPage, String name) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/student/cloud_course/list";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("name", name);
        map.put("currentPage", currentPage);
        map.put("perPage", perPage);
        postBody(url, map, true, new ResultCallback<CourseBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, CourseBean bean) {
                // Each response replaces the previous value, so loading page 2 does not append to
                // page 1. Any merging is left to the observer.
                CloudLessonVM.this.getCourseList().setValue(bean);
            }

            @Override
            public void onFail(ApiException e) {
                CloudLessonVM.this.getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<CourseBean> getRecentCourses() {
        return recentCourses;
    }

    public final void loadRecentCourses(int currentPage, int perPage) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/student/cloud_course/recent_list";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currentPage", currentPage);
        map.put("perPage", perPage);
        // Unlike loadCourses, this passes false as postBody's third argument, and the body carries
        // only the two paging fields.
        postBody(url, map, false, new ResultCallback<CourseBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, CourseBean bean) {
                CloudLessonVM.this.getRecentCourses().setValue(bean);
            }

            @Override
            public void onFail(ApiException e) {
                CloudLessonVM.this.getException().setValue(e);
            }
        });
    }

    public final MutableLiveData<Object> getAvatarSetResult() {
        return avatarSetResult;
    }

    public final MutableLiveData<StudyStatisticBean> getStudyStatistic() {
        return studyStatistic;
    }

    public final void loadStudyStatistic() {
        postBody(AppConfig.vschoolBaseUrl + "app/ms_tech/v1/student/cloud_course/study_statistic", new LinkedHashMap<>(),
                false, new ResultCallback<StudyStatisticBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, StudyStatisticBean bean) {
                CloudLessonVM.this.getStudyStatistic().setValue(bean);
            }

            @Override
            public void onFail(ApiException e) {
                CloudLessonVM.this.getException().setValue(e);
            }
        });
    }

    /**
     * The avatar string is sent unchanged under the key avatar. On success, whatever payload the
     * callback receives is stored in avatarSetResult.
     */
    public final void setCloudAvatar(String avatar) {
        String url = AppConfig.vschoolBaseUrl + "app/ms_tech/v1/student/cloud_course/set_cloud_avatar";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("avatar", avatar);
        postBody(url, map, true, new ResultCallback<Object>() {
            @Override
            public void onFail(ApiException e) {
                CloudLessonVM.this.getException().setValue(e);
            }

            @Override
            public void onSuccess(HttpResult<?> result, Object o) {
                CloudLessonVM.this.getAvatarSetResult().setValue(o);
            }
        });
    }
}

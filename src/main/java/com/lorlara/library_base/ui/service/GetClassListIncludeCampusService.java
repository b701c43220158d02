/*
 * Loads the teacher's classes grouped by campus, then the per-class unread notice counts, merges
 * the two and posts one GetCampusClassListSuccessEvent. The calls are chained: the class-list
 * success callback starts the unread request, and only that request's success callback builds and
 * posts the event, so subscribers hear nothing unless both requests succeed. The caller's type
 * extra is kept in a field and copied into the event so each subscriber can tell whose request it
 * was.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.ClassUnreadNumberBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetClassListIncludeCampusService extends IntentService {

    /**
     * Set from the intent before the first request starts and read back later inside the success
     * callback.
     */
    private String type;

    /**
     * Intent extra key under which callers pass one of the TYPE_ values below, which are echoed
     * back unchanged in the event.
     */
    public static String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    public static String TYPE_CLASS_REGISTER = "classRegister";
    public static String TYPE_TEACHING_FEEDBACK_CREATE = "teachingfeedbackCreate";
    public static String TYPE_CLASS_SPACE_CREATE = "classSpaceCreate";
    public static String TYPE_CLASS_SCHEDULE = "classSchedule";

    public GetClassListIncludeCampusService() {
        super("GetClassListIncludeCampusService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        type = intent.getStringExtra(EXTRA_TYPE_KEY);
        requestClassList();
    }

    private void requestClassList() {
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/moments/class_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(""));
        postRequest.execute(new SimpleCallBack<List<ClassListBean>>() {
                    @Override
                    public void onSuccess(List<ClassListBean> response) {
                        GetCampusClassListSuccessEvent event = new GetCampusClassListSuccessEvent();
                        // The raw grouped list goes into the event now, and the flattened list and
                        // reading flag are added later in buildAndPostEvent.
                        event.setType(type);
                        event.setClassList(response);
                        requestUnreadNumbers(event, response);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }

    private void requestUnreadNumbers(GetCampusClassListSuccessEvent event, List<ClassListBean> classList) {
        PostRequest request = EasyHttp.post("app/teacher/v1/class_manage/notice_number_list");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", "");
        request.execute(new SimpleCallBack<List<ClassUnreadNumberBean>>() {
                    @Override
                    public void onSuccess(List<ClassUnreadNumberBean> response) {
                        buildAndPostEvent(event, classList, response);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }

    /**
     * Flattens every group's inner list into one list, attaches unread counts and flags whether
     * any class has status 1 with at least one student, then posts. Matching is a nested scan
     * whose cost is all classes times unread entries.
     */
    private void buildAndPostEvent(GetCampusClassListSuccessEvent event, List<ClassListBean> classList, List<ClassUnreadNumberBean> unreadList) {
        List<ClassListBean.ListBean> allClassList = new ArrayList<>();

        boolean isReading = false;

        for (int i = 0; i < classList.size(); i++) {
            for (int j = 0; j < classList.get(i).getList().size(); j++) {
                ClassListBean.ListBean list = classList.get(i).getList().get(j);
                // Java concatenation turns a null part into the text null, so an entry is skipped
                // only when both names are empty strings; a null grade with class name A gives
                // nullA and is kept.
                String className = list.getGradeName() + list.getClassName();
                if (!TextUtils.isEmpty(className))
                    allClassList.add(list);

                // One class with status 1 and, say, 12 students is enough to make isReading true,
                // and it never goes back to false.
                if (list.getClassStatus() == 1) {
                    if (list.getStudentCount() > 0) {
                        isReading = true;
                    }
                }

                // The unread count is the student join count plus the teacher join count, for
                // example 3 + 2 gives 5. If several entries share a classId, the last one wins,
                // and a class with no entry keeps whatever unread number it already had. Counts
                // are applied even to entries left out of allClassList.
                for (int k = 0; k < unreadList.size(); k++) {
                    if (list.getClassId().equals(unreadList.get(k).getClassId())) {
                        list.setUnreadNumber(unreadList.get(k).getStudentJoinCount() + unreadList.get(k).getTeacherJoinCount());
                    }
                }
            }
        }
        // A synthetic entry titled from the all_class_title string resource is inserted at index 0
        // after the loop and pre-selected, so the list always has at least this one item even when
        // the server returns no classes.
        ClassListBean.ListBean all = new ClassListBean.ListBean("", getString(R.string.all_class_title), "");
        all.setSelect(true);
        allClassList.add(0, all);

        event.setAllClassList(allClassList);
        event.setExistReadingClass(isReading);
        EventBus.getDefault().post(event);
    }

}

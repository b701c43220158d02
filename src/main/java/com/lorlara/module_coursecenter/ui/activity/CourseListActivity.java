/*
 * Lists the courses available to the current student and opens CourseLessonListActivity for a
 * tapped course, passing its id, type and name. requestCourseList runs at start and on retry,
 * replacing the contents of the list the adapter shares.
 */
package com.lorlara.module_coursecenter.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.request.CourseDetailRequest;
import com.lorlara.module_coursecenter.api.result.CourseListResult;
import com.lorlara.module_coursecenter.ui.adapter.CourseListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程中心：孩子可学的课程列表，点开一门课程进入它的课节目录
 */
@Route(path = "/coursecenter/CourseListActivity")
public class CourseListActivity extends BaseActivity {

    /**
     * The same list instance the adapter renders; clicks index into it by adapter position.
     */
    private final List<CourseListResult.ListBean> courses = new ArrayList<>();
    private CourseListAdapter adapter;
    private StatusView mStatusView;

    @Override
    protected int getLayoutId() {
        return R.layout.coursecenter_activity_course_list;
    }

    @Override
    protected void initView2() {
        mStatusView = findViewById(R.id.statusView);
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseListAdapter(courses);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Taps that ClickUtils.isFastClick flags are ignored.
            if (ClickUtils.isFastClick(view)) return;
            CourseListResult.ListBean course = courses.get(position);
            CourseLessonListActivity.start(this, course.getCourseId(), course.getCourseType(), course.getCourseName());
        });
        mStatusView.setOnRetryClickListener(v -> requestCourseList());
        requestCourseList();
    }

    private void requestCourseList() {
        // Status 1 is set on every load, retries included.
        mStatusView.showStatus(1);
        // Reuses CourseDetailRequest with only the student id set; course id and type are left
        // unset.
        CourseDetailRequest request = new CourseDetailRequest();
        request.setStudentId(UserManager.getStudentId());
        addDisposable(EasyHttp.post("v1/course_center/course_list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<CourseListResult>() {
                    @Override
                    public void onSuccess(CourseListResult result) {
                        courses.clear();
                        // A null course list is handled like an empty one, leading to status 4.
                        if (result.getList() != null) {
                            courses.addAll(result.getList());
                        }
                        // notifyDataSetChanged is needed because the shared list was changed in
                        // place rather than handed to the adapter again.
                        adapter.notifyDataSetChanged();
                        // Status 4 for no courses, otherwise 5; the error path gives 3 for network
                        // failures and 2 for the rest.
                        mStatusView.showStatus(courses.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }
}

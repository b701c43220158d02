/*
 * Lists courses passed in as JSON and opens the resource web page for a tapped course. start
 * serialises the course list into an intent extra with Gson, and initView2 reads it back with a
 * TypeToken so the elements come back as course beans. The screen stays registered on the default
 * EventBus and closes itself when a list of resources is posted.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkLessonResourceListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择课程资源：所选班级共有的课程；点开一门课程在资源网页里挑选资源，选好的资源由网页交回创建页
 */
public class HomeworkLessonResourceListActivity extends BaseActivity {

    /**
     * The course list travels as one JSON string rather than as a Parcelable list.
     */
    public static final String EXTRA_COURSE_LIST = "EXTRA_COURSE_LIST";

    public static void start(Context context, List<HomeworkClassCourseResourceListResult.CourseListBean> courses) {
        Intent intent = new Intent(context, HomeworkLessonResourceListActivity.class);
        intent.putExtra(EXTRA_COURSE_LIST, GsonUtils.toJson(courses));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_lesson_resource_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        // The TypeToken supplies the generic element type, without which Gson would not build
        // CourseListBean objects.
        List<HomeworkClassCourseResourceListResult.CourseListBean> courses = GsonUtils.fromJson(
                getIntent().getStringExtra(EXTRA_COURSE_LIST),
                new TypeToken<List<HomeworkClassCourseResourceListResult.CourseListBean>>() {
                }.getType());
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        // The same list object feeds the adapter and the click handler, so a position indexes
        // straight into it.
        HomeworkLessonResourceListAdapter adapter = new HomeworkLessonResourceListAdapter(courses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            HomeworkClassCourseResourceListResult.CourseListBean course = courses.get(position);
            // Both the course id and the level id go into the page address built by WebUrls.
            WebViewActivity.start(this, WebUrls.getCourseResourceUrl(course.getCourseId(), course.getLevelId()));
        });
    }

    /**
     * The resource page hands its choice to the create screen; this list closes with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStudyResource(List<HomeworkResourceBean> resourceBeans) {
        // The posted resources are not read here; this screen only closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

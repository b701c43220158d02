/*
 * Loads one course's detail for the current student and shows it as a tree: chapter nodes sorted
 * by their numeric sort key, each holding its lessons, or a flat lesson list when the course has
 * no chapters. requestCourseDetail fetches the data, and on each success bindCourseDetail rebuilds
 * both the node list and sortLessonList from scratch. lessonNode is the only place lessons enter
 * sortLessonList, so that list follows exactly the order in which nodes are built. The course id
 * and type come from the launching intent and are read before the first request.
 */
package com.lorlara.module_coursecenter.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.request.CourseDetailRequest;
import com.lorlara.module_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_coursecenter.ui.adapter.ChapterNode;
import com.lorlara.module_coursecenter.ui.adapter.CourseLessonListAdapter;
import com.lorlara.module_coursecenter.ui.adapter.LessonNode;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录：章节下的课节（无章节时直接列出课节），点开课节进入课节详情
 */
public class CourseLessonListActivity extends BaseActivity {

    public static final String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    public static final String EXTRA_COURSE_TYPE = "EXTRA_COURSE_TYPE";
    public static final String EXTRA_COURSE_NAME = "EXTRA_COURSE_NAME";

    private String courseId;
    private int courseType;
    private final List<BaseNode> nodes = new ArrayList<>();
    /** 课节按目录顺序排好，供课节详情切换上一节/下一节 */
    private final List<CourseDetailResult.LessonListBean> sortLessonList = new ArrayList<>();
    private CourseLessonListAdapter adapter;
    private StatusView mStatusView;

    /**
     * Packs the three extras that initView2 reads back; courseName is used only as the toolbar
     * title.
     */
    public static void start(Context context, String courseId, int courseType, String courseName) {
        Intent intent = new Intent(context, CourseLessonListActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_TYPE, courseType);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coursecenter_activity_course_lesson_list;
    }

    @Override
    protected void initView2() {
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        // A missing type extra becomes 0.
        courseType = getIntent().getIntExtra(EXTRA_COURSE_TYPE, 0);
        ((CommonToolbar) findViewById(R.id.toolbar)).setTitle(getIntent().getStringExtra(EXTRA_COURSE_NAME));
        mStatusView = findViewById(R.id.statusView);
        RecyclerView recyclerView = findViewById(R.id.rv_lesson);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseLessonListAdapter(nodes);
        recyclerView.setAdapter(adapter);
        mStatusView.setOnRetryClickListener(v -> requestCourseDetail());
        requestCourseDetail();
    }

    private void requestCourseDetail() {
        // Set before every request, including retries from the status view.
        mStatusView.showStatus(1);
        CourseDetailRequest request = new CourseDetailRequest();
        request.setCourseId(courseId);
        request.setCourseType(courseType);
        request.setStudentId(UserManager.getStudentId());
        addDisposable(EasyHttp.post("v1/course_center/course_detail")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<CourseDetailResult>() {
                    @Override
                    public void onSuccess(CourseDetailResult result) {
                        bindCourseDetail(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void bindCourseDetail(CourseDetailResult detail) {
        nodes.clear();
        sortLessonList.clear();
        // A null lesson or chapter list is treated as empty; chapters are copied before sorting so
        // the result object's own list keeps its order.
        List<CourseDetailResult.LessonListBean> lessons = detail.getLessonList() == null ? new ArrayList<>() : detail.getLessonList();
        List<CourseDetailResult.ChapterListBean> chapters = detail.getChapterList() == null ? new ArrayList<>() : new ArrayList<>(detail.getChapterList());
        // chapterSort 是字符串，按数值排序
        chapters.sort((a, b) -> Integer.compare(toInt(a.getChapterSort()), toInt(b.getChapterSort())));
        for (CourseDetailResult.ChapterListBean chapter : chapters) {
            List<BaseNode> children = new ArrayList<>();
            for (CourseDetailResult.LessonListBean lesson : lessons) {
                // A lesson joins every chapter whose id equals its chapterId; when chapters exist,
                // lessons matching none of them get no node and are left out of sortLessonList.
                if (chapter.getChapterId().equals(lesson.getChapterId())) {
                    children.add(lessonNode(lesson));
                }
            }
            ChapterNode chapterNode = new ChapterNode();
            chapterNode.setTitle(chapter.getChapterName());
            chapterNode.setChildNode(children);
            nodes.add(chapterNode);
        }
        // Lessons become top-level nodes, in server order, only when there are no chapters.
        if (chapters.isEmpty()) {
            for (CourseDetailResult.LessonListBean lesson : lessons) {
                nodes.add(lessonNode(lesson));
            }
        }
        // Compact mode is on exactly when the tree has chapter nodes.
        adapter.setCompactMode(!chapters.isEmpty());
        adapter.setList(nodes);
        // Emptiness counts lessons, not nodes: a course whose chapters hold no lessons still shows
        // status 4.
        mStatusView.showStatus(sortLessonList.isEmpty() ? 4 : 5);
    }

    /**
     * Besides building the node, this appends the lesson to sortLessonList, so its call order sets
     * that list's order.
     */
    private LessonNode lessonNode(CourseDetailResult.LessonListBean lesson) {
        sortLessonList.add(lesson);
        LessonNode node = new LessonNode();
        node.setLessonId(lesson.getLessonId());
        node.setLessonName(lesson.getLessonName());
        node.setCoverUrl(lesson.getCoverUrl());
        node.setLastWatch(lesson.getIsLatestLook());
        node.setLessonBean(lesson);
        return node;
    }

    /**
     * Null, blank or non-numeric keys count as 0; for example, keys "10", "2", "x" sort as "x",
     * "2", "10". List.sort is stable, so equal keys keep server order.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns the live list, so its contents change on the next successful load.
     */
    public List<CourseDetailResult.LessonListBean> getSortLessonList() {
        return sortLessonList;
    }
}

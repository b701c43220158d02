/*
 * Reuses LessonMaterialsFragment's resource list, overriding only the source type reported when a
 * resource is opened and the tab title. refreshResources passes the list on to
 * setTeachPlanResource.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.util.List;

/**
 * 资料库：课节的资源列表，用法同课节材料，打开时来源为资料库
 */
public class DataBaseFragment extends LessonMaterialsFragment {

    @Override
    protected int sourceType() {
        return CourseLessonDetailActivity.IN_DATABASE;
    }

    @Override
    protected String tabName() {
        return getString(R.string.course_center_tab_database);
    }

    /** 名称、课程id、课节id 不使用 */
    public void refreshResources(List<CourseLessonDetailResult.CoursewareListBean> list, String levelId, String courseId, String lessonId) {
        setTeachPlanResource(list);
    }
}

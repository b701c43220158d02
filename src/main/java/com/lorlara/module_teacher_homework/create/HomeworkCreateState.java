/*
 * Holds the shared state of one homework-creation session in a lazily created instance: the send
 * type, selected resource ids, an insertion-ordered course map, the lesson detail, a resource lock
 * flag and the request being built. HomeworkSubmitManager reads the send type from here to choose
 * its submit path, so it must be set before submitting.
 */
package com.lorlara.module_teacher_homework.create;

import com.lorlara.library_base.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkCreateState {
    private int sendType;
    private List<String> selectedResourceIds = new ArrayList<>();
    private LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> courseListMap = new LinkedHashMap<>();
    private CourseLessonDetailResult lessonDetail;
    private static HomeworkCreateState instance;
    // 资源是否锁定
    private boolean resourceLocked = false;

    private HomeworkCreateRequest request;

    private HomeworkCreateState() {
    }

    /**
     * Uses double-checked locking on the class; after reset() clears the field, the next call
     * builds a fresh object with empty collections.
     */
    public static HomeworkCreateState getInstance() {
        if (instance == null) {
            synchronized (HomeworkCreateState.class) {
                if (instance == null) {
                    instance = new HomeworkCreateState();
                }
            }
        }
        return instance;
    }

    public CourseLessonDetailResult getLessonDetail() {
        return lessonDetail;
    }

    public LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> getCourseListMap() {
        return courseListMap;
    }

    public List<String> getSelectedResourceIds() {
        return selectedResourceIds;
    }

    public int getSendType() {
        return sendType;
    }

    public HomeworkCreateRequest getRequest() {
        return request;
    }

    public boolean isResourceLocked() {
        return resourceLocked;
    }

    /**
     * Send type 2 is the only value counted as edit mode; the value after construction or reset is
     * 0.
     */
    public boolean isEditMode() {
        return sendType == 2;
    }

    /**
     * 重置作业创建状态：清空选中的资源ID、课程列表映射、课程详情、请求与发送类型，并将实例设为null。
     */
    public void reset() {
        // The static reference is dropped first, but the fields below are still cleared on this
        // object, so a caller still holding it sees empty collections and a null request.
        instance = null;
        resourceLocked = false;
        request = null;
        selectedResourceIds.clear();
        courseListMap.clear();
        lessonDetail = null;
        sendType = 0;
    }

    public void setLessonDetail(CourseLessonDetailResult lessonDetail) {
        this.lessonDetail = lessonDetail;
    }


    public void setCourseListMap(LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> courseListMap) {
        this.courseListMap = courseListMap;
    }


    /**
     * The list is stored as given, not copied, so a later reset() clears the caller's own list.
     */
    public void setSelectedResourceIds(List<String> selectedResourceIds) {
        this.selectedResourceIds = selectedResourceIds;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }


    public void setResourceLocked(boolean resourceLocked) {
        this.resourceLocked = resourceLocked;
    }


    public void setRequest(HomeworkCreateRequest request) {
        this.request = request;
    }
}

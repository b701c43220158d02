package com.lorlara.module_teacher_homework.api.request;

import java.util.List;

/**
 * Request of homework/class_course: the classes whose courses are wanted.
 */
public class HomeworkClassCourseResourceListRequest {
    /**
     * Ids of the classes to look up. Left null until set.
     */
    private List<String> classIds;

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }
}

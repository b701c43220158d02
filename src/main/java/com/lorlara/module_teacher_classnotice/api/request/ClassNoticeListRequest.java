package com.lorlara.module_teacher_classnotice.api.request;

import java.util.List;

/**
 * One page of the notices sent to these classes (all the teacher's classes when empty).
 */
public class ClassNoticeListRequest {
    private List<String> classIds;
    private int currentPage;
    private int perPage;

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}

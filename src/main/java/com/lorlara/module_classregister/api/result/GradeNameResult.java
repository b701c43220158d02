/*
 * Groups grades under a section name. Both levels have setters, so the lists can be filled or
 * rebuilt in code as well as read from a response.
 */
package com.lorlara.module_classregister.api.result;

import java.util.List;

/**
 * A school section (typeName) with its grades.
 */
public class GradeNameResult {
    private String typeName;
    private List<GradeListBean> gradeList;

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public List<GradeListBean> getGradeList() { return gradeList; }
    public void setGradeList(List<GradeListBean> gradeList) { this.gradeList = gradeList; }

    /**
     * One grade: a numeric id with its display name.
     */
    public static class GradeListBean {
        private int id;
        private String name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}

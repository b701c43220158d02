/*
 * Holds one page of the student report list response, which the activity's HTTP callback parses
 * from JSON into this type. The paging fields describe the page, and list carries one ListBean per
 * report. The activity reads only list from this class; from each entry it reads only url and
 * title, and the other fields go to the adapter as part of the entry.
 */
package com.lorlara.module_report.api.result;

import java.util.List;

public class StudentReportListResult {

    /**
     * Echoes the page size. The activity decides whether more pages exist by comparing list size
     * with its own pageSize, not with this field.
     */
    private int perPage;
    private int count;
    private int currentPage;
    /**
     * The activity treats a null list as the end of the data. A list shorter than the requested
     * page size also ends paging.
     */
    private List<ListBean> list;

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Can return null when the response carries no list, and callers check for that before using
     * it.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One report entry. Every field is a String, ids included, so no numeric parsing happens here.
     */
    public static class ListBean {

        private String studentAvatar;
        private String examName;
        private String className;
        private String studentNameEn;
        private String teacherComment;
        /**
         * Kept as text like the other id fields.
         */
        private String examReportId;
        private String studentSchoolNo;
        private String id;
        private String studentId;
        private String studentName;
        private String gradeName;
        /**
         * A null or empty value makes a tap on the card do nothing. Otherwise the activity appends
         * auth params and opens the URL in a web view.
         */
        private String url;
        private String companyName;
        /**
         * Used as the title of the web page opened on tap.
         */
        private String title;


        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStudentNameEn() {
            return studentNameEn;
        }

        public void setStudentNameEn(String studentNameEn) {
            this.studentNameEn = studentNameEn;
        }

        public String getTeacherComment() {
            return teacherComment;
        }

        public void setTeacherComment(String teacherComment) {
            this.teacherComment = teacherComment;
        }

        public String getExamReportId() {
            return examReportId;
        }

        public void setExamReportId(String examReportId) {
            this.examReportId = examReportId;
        }

        public String getStudentSchoolNo() {
            return studentSchoolNo;
        }

        public void setStudentSchoolNo(String studentSchoolNo) {
            this.studentSchoolNo = studentSchoolNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

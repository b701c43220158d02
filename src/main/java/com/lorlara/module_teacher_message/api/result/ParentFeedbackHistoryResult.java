/*
 * Holds one page of a paged list: a count, the current page number, the page size and that page's
 * entries as ListBean items. All top-level fields and every ListBean field are set and read
 * through plain accessors with no checks, so nothing ties count, currentPage, perPage and the list
 * size together. For example, nothing stops list from holding 5 items while perPage is 20, so a
 * caller relying on such relations must check them itself.
 */
package com.lorlara.module_teacher_message.api.result;

import java.util.List;

public class ParentFeedbackHistoryResult {

    /**
     * All three paging ints read 0 until set, which a caller cannot tell apart from a real 0.
     */
    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Starts null rather than empty; setList keeps the caller's list reference without copying it.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Entry type for the page's list; it has the detail record's fields minus grade and
     * createTime, with the same unchecked accessors.
     */
    public static class ListBean {
        private String id;
        private String noticeId;
        private int noticeType;
        private String sourceTitle;
        private String evaluateContent;
        private String studentId;
        private String relation;
        /**
         * The ints here, noticeType and anonymity, read 0 until set; no meaning is attached to
         * particular values.
         */
        private int anonymity;
        private String userId;
        private String studentName;
        private String sourceUrl;

        public String getId() {
            return id;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getSourceTitle() {
            return sourceTitle;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getRelation() {
            return relation;
        }

        public int getAnonymity() {
            return anonymity;
        }

        public String getUserId() {
            return userId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setSourceTitle(String sourceTitle) {
            this.sourceTitle = sourceTitle;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setAnonymity(int anonymity) {
            this.anonymity = anonymity;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }
    }
}

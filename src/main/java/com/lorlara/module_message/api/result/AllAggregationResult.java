/*
 * Holds a studentId and a list of AggregationListBean entries, each with a noticeType, an unread
 * count, a title, a long time and an isDisable flag. Both levels expose plain getters and setters
 * and a toString that prints every field. The outer toString relies on the list's own toString,
 * which calls AggregationListBean.toString for each element.
 */
package com.lorlara.module_message.api.result;

import java.util.List;

public class AllAggregationResult {

    private String studentId;
    /**
     * This stays null until set; toString then prints "aggregationList=null" rather than throwing.
     */
    private List<AggregationListBean> aggregationList;

    public List<AggregationListBean> getAggregationList() {
        return aggregationList;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setAggregationList(List<AggregationListBean> aggregationList) {
        this.aggregationList = aggregationList;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public String toString() {
        // For studentId "s1" and an empty list this yields AllAggregationResult{studentId='s1',
        // aggregationList=[]}.
        return "AllAggregationResult{" +
                "studentId='" + studentId + '\'' +
                ", aggregationList=" + aggregationList +
                '}';
    }

    public static class AggregationListBean {

        private int noticeType;
        private int unReadCount;
        private String title;
        /**
         * Stored as a long, so values beyond the int range are kept intact.
         */
        private long time;
        private int isDisable;

        public int getIsDisable() {
            return isDisable;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setIsDisable(int isDisable) {
            this.isDisable = isDisable;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and numbers are printed bare, for example
            // AggregationListBean{noticeType=1, unReadCount=2, title='x', time=0, isDisable=0}.
            return "AggregationListBean{" +
                    "noticeType=" + noticeType +
                    ", unReadCount=" + unReadCount +
                    ", title='" + title + '\'' +
                    ", time=" + time +
                    ", isDisable=" + isDisable +
                    '}';
        }
    }
}

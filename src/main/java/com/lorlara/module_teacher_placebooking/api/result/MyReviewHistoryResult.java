/*
 * Holds a page of review entries. Each entry pairs a booking's id, name and time span with one
 * status and the applicant, using MyBookingDetailResult.UserInfoBean.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * One page of the bookings this teacher was asked to review, with what they decided (0 not yet, 1 passed, -1 refused).
 */
public class MyReviewHistoryResult {
    /**
     * Null unless filled; nothing here defaults it to an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private int startTime;
        private int endTime;
        /**
         * Uses the reviewer codes of ApprovalInfoBean, not the booking-level codes: 1 is passed
         * here but reviewing at booking level.
         */
        private int status;
        private MyBookingDetailResult.UserInfoBean userInfo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public MyBookingDetailResult.UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}

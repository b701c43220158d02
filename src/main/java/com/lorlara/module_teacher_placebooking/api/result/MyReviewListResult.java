/*
 * Holds a page of pending reviews. Each entry has the same shape as a MyReviewHistoryResult entry
 * minus its status field.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * One page of the bookings waiting for this teacher's review.
 */
public class MyReviewListResult {
    /**
     * Null unless filled, like the other page results here; check before iterating.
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

        public MyBookingDetailResult.UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}

/*
 * Holds one page of booking summaries. Each ListBean carries what a list row needs: id and images,
 * which the detail class lacks, plus a subset of the detail's fields.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * One page of the teacher's own bookings, newest first; status as in MyBookingDetailResult.
 */
public class MyBookingListResult {
    /**
     * Null when the page carries no list; nothing here turns it into an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String companyName;
        private String location;
        private List<String> images;
        private int status;
        /**
         * Epoch seconds in int, as in the detail; widen to long before multiplying into
         * milliseconds.
         */
        private int startTime;
        private int endTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLocation() {
            return location;
        }

        public List<String> getImages() {
            return images;
        }

        public int getStatus() {
            return status;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }
    }
}

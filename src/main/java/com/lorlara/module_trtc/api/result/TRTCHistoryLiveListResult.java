/*
 * Holds one page of past live sessions: a count, the currentPage and perPage numbers, and a list
 * of ListBean entries. Nothing links the three ints to the list, so the list's length is never
 * checked against perPage or count and each value is taken as given.
 */
package com.lorlara.module_trtc.api.result;

import java.util.List;

public class TRTCHistoryLiveListResult {

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Null until setList runs; getList returns this same reference, not a copy.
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
     * One session entry with an id, a name, int start and end times, and int needPlayback and
     * status codes that this code leaves uninterpreted.
     */
    public static class ListBean {

        private int endTime;
        private String id;
        private String name;
        /**
         * needPlayback is an int, not a boolean, so values other than 0 and 1 are stored
         * unchanged.
         */
        private int needPlayback;
        private int startTime;
        private int status;

        public int getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNeedPlayback() {
            return needPlayback;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedPlayback(int needPlayback) {
            this.needPlayback = needPlayback;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

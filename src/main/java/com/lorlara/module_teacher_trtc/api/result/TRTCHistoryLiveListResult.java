/*
 * Holds one page of a session list: the paging values count, currentPage and perPage next to the
 * ListBean entries for that page. The values are stored as given; nothing here checks that the
 * list size fits perPage or that currentPage lies within count.
 */
package com.lorlara.module_teacher_trtc.api.result;

import java.util.List;

/**
 * 直播历史列表实体
 */
public class TRTCHistoryLiveListResult {

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Null until setList; the same list object passed in is returned by getList, not a copy.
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
     * One entry in the list with an id, name, status, start and end times and a needPlayback flag.
     * needPlayback and status are ints with no values defined here, and every field reads 0 or
     * null until set.
     */
    public static class ListBean {

        private int endTime;
        private String id;
        private int needPlayback;
        private int startTime;
        private int status;
        private String name;

        public int getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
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

        public String getName() {
            return name;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setName(String name) {
            this.name = name;
        }
    }
}

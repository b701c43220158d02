/*
 * Holds one page of live-list data: a create flag, a count and the page's entries. The top-level
 * fields have getters and setters. ListBean has getters only, so code outside the class can read
 * an entry's fields but not change them.
 */
package com.lorlara.module_teacher_trtc.api.result;

import java.util.List;

/**
 * One page of the teacher's lives not yet ended; canCreate 1 = the teacher may create lives.
 */
public class TRTCLiveListResult {
    private int canCreate;
    /**
     * count is stored as received and is not derived from list, so it need not equal list.size().
     */
    private int count;
    /**
     * May be null when the reply carries no list; callers should check before iterating.
     */
    private List<ListBean> list;

    public int getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(int canCreate) {
        this.canCreate = canCreate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A live not yet ended: status 0 waiting, 1 living.
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * Start and end times are kept as int, so any timestamp stored here must fit in 32 bits.
         */
        private int startTime;
        private int endTime;
        private int status;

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
    }
}

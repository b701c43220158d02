package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * What a teacher has between two times: schedules (type 1, 3 from a booking), meetings (2) and lessons (4),
 * ordered by start; times in seconds.
 */
public class ScheduleListResult {
    private List<ScheduleListBean> list;

    public List<ScheduleListBean> getList() {
        return list;
    }

    /** One entry; also the answer of the schedule detail. hasNew 1 = changed since the teacher last looked. */
    public static class ScheduleListBean {
        private String id;
        private String title;
        private String content;
        /**
         * 1 and 3 are schedules (3 coming from a booking), 2 is a meeting, 4 is a lesson.
         */
        private int type;
        /**
         * 1 means changed since the teacher last looked.
         */
        private int hasNew;
        /**
         * Start and end are seconds held in int.
         */
        private int startTime;
        private int endTime;
        private int remindTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public int getHasNew() {
            return hasNew;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getRemindTime() {
            return remindTime;
        }
    }
}

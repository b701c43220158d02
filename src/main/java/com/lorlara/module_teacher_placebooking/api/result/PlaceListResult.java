/*
 * Holds one page of places: the paging numbers count, currentPage, lastPage and perPage, an
 * isDisable flag for the whole page, and a list of ListBean places. Each place carries its
 * capacity, id, name, its own isDisable flag, a long start and end time, a list of BookBean
 * bookings and a list of LessonBean lesson slots. The class only stores what it is given; no
 * method compares bookings or lessons against each other or against the place's time window.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

public class PlaceListResult {


    private int count;
    private int currentPage;
    /**
     * A page-level int flag, separate from the per-place isDisable in ListBean; this class never
     * combines the two.
     */
    private int isDisable;
    /**
     * lastPage is stored as given and not derived from count and perPage. For example, count 45
     * with perPage 20 would suggest 3, but only the setter decides the value.
     */
    private int lastPage;
    private int perPage;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public int getLastPage() {
        return lastPage;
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

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int capacity;
        /**
         * The place's startTime and endTime are long, while LessonBean and BookBean times are int,
         * so copying a place time into either needs an explicit cast and loses any bits beyond the
         * int range.
         */
        private long endTime;
        private String id;
        private int isDisable;
        private String name;
        private long startTime;
        /**
         * booked and lessonTimes stay null until their setters run, so callers that iterate over
         * them must handle null.
         */
        private List<BookBean> booked;


        public int getCapacity() {
            return capacity;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDisable() {
            return isDisable;
        }

        public String getName() {
            return name;
        }

        public long getStartTime() {
            return startTime;
        }


        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDisable(int isDisable) {
            this.isDisable = isDisable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public List<BookBean> getBooked() {
            return booked;
        }

        public List<LessonBean> getLessonTimes() {
            return lessonTimes;
        }

        private List<LessonBean> lessonTimes;

        public void setBooked(List<BookBean> booked) {
            this.booked = booked;
        }

        public void setLessonTimes(List<LessonBean> lessonTimes) {
            this.lessonTimes = lessonTimes;
        }

        /**
         * One lesson slot, held as an int start and end pair with no ordering check.
         */
        public static class LessonBean {

            private int startTime;
            private int endTime;

            public int getStartTime() {
                return startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }
        }


        /**
         * One booking on the place: its booking id, the booking user's id and name, an isSelf flag
         * and an int time range.
         */
        public static class BookBean {

            private String bookingId;
            private String userId;
            private String username;
            private boolean isSelf;
            private int startTime;
            private int endTime;

            public String getBookingId() {
                return bookingId;
            }

            public String getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            /**
             * The accessor is named isIsSelf because the field itself is named isSelf and the
             * boolean getter adds another is prefix.
             */
            public boolean isIsSelf() {
                return isSelf;
            }

            public int getStartTime() {
                return startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setBookingId(String bookingId) {
                this.bookingId = bookingId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setIsSelf(boolean isSelf) {
                this.isSelf = isSelf;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }
        }


    }

}

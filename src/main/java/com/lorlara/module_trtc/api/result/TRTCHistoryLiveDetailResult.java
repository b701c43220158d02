/*
 * Describes one past live session together with its list of media records. The outer class holds
 * the creator's name and avatar, the session's id and name, int start and end times, and several
 * int codes, while RecordListBean describes each entry of recordList. Every member is a plain
 * getter or setter, so nothing is computed, validated or defaulted beyond Java's own zero and
 * null. The two levels share no state other than the list reference passed to setRecordList.
 */
package com.lorlara.module_trtc.api.result;

import java.util.List;

public class TRTCHistoryLiveDetailResult {

    private String createUserAvatar;
    private String createUserName;
    /**
     * endTime and startTime are independent ints; no member checks that the end follows the start
     * or derives a length from them.
     */
    private int endTime;
    private String id;
    private String name;
    private int personTime;
    /**
     * proportionType, status and type are int codes whose values this code never interprets; each
     * is 0 until set.
     */
    private int proportionType;
    private int startTime;
    private int status;
    private int type;
    /**
     * Null until setRecordList runs, so a caller that iterates it must handle null as well as an
     * empty list.
     */
    private List<RecordListBean> recordList;

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPersonTime() {
        return personTime;
    }

    public int getProportionType() {
        return proportionType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored reference itself, so changes made through it are visible in this object.
     */
    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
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

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list show up here
     * too.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * One recording entry with media and cover URLs, size, bitrate, dimensions and timing values,
     * all stored exactly as given.
     */
    public static class RecordListBean {

        private int bitrate;
        private String coverUrl;
        private int createTime;
        /**
         * duration is stored beside startTime and endTime but is not derived from them, so the
         * three values can disagree.
         */
        private int duration;
        private int endTime;
        private int height;
        private String id;
        private String mediaUrl;
        private String name;
        /**
         * size is an int, so a value above 2,147,483,647 cannot be held here.
         */
        private int size;
        private int startTime;
        /**
         * Unlike the outer class, type here is a String rather than an int code.
         */
        private String type;
        /**
         * createTime and updateTime are plain ints with no ordering enforced between them.
         */
        private int updateTime;
        private int width;

        public int getBitrate() {
            return bitrate;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getDuration() {
            return duration;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public int getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public int getWidth() {
            return width;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}

/*
 * Holds the details of one live session: its scheduled and real time values, creator and speaker
 * names, counters, and its recordings in RecordListBean. Every field has exactly one getter and
 * one setter, listed out of field order, and no accessor does more than read or write its field.
 * int fields read 0 and reference fields read null until set, so a missing value looks the same as
 * a real zero. The maxOnlineUser, personTime and raiseCount counters are also the three fields of
 * TRTCLiveEndResult.
 */
package com.lorlara.module_teacher_trtc.api.result;

import java.util.List;

/**
 * Neither this class nor RecordListBean overrides equals or hashCode, so two instances with equal
 * fields are still different objects in comparisons, lists and maps.
 */
public class TRTCHistoryLiveDetailResult {

    private String createUserAvatar;
    private String createUserName;
    /**
     * endTime and startTime are stored apart from realStartTime and realEndTime; nothing in this
     * class compares or orders any of these four values.
     */
    private int endTime;
    private String id;
    private int maxOnlineUser;
    private String name;
    private int personTime;
    /**
     * proportionType, status and type are plain int codes; this class defines none of their values
     * and accepts any int.
     */
    private int proportionType;
    private int raiseCount;
    private int realEndTime;
    private int realStartTime;
    private String speakerName;
    private int startTime;
    private int status;
    private int type;
    /**
     * Starts null; setRecordList keeps the caller's list object itself and getRecordList hands
     * back that same object, so edits through either side show in both.
     */
    private List<RecordListBean> recordList;

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setMaxOnlineUser(int maxOnlineUser) {
        this.maxOnlineUser = maxOnlineUser;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setRaiseCount(int raiseCount) {
        this.raiseCount = raiseCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRealStartTime(int realStartTime) {
        this.realStartTime = realStartTime;
    }

    public void setRealEndTime(int realEndTime) {
        this.realEndTime = realEndTime;
    }

    public int getPersonTime() {
        return personTime;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public String getId() {
        return id;
    }

    public int getRaiseCount() {
        return raiseCount;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public int getMaxOnlineUser() {
        return maxOnlineUser;
    }

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
    }

    public int getProportionType() {
        return proportionType;
    }

    public int getRealStartTime() {
        return realStartTime;
    }

    public int getRealEndTime() {
        return realEndTime;
    }

    /**
     * One recording of the session, with cover and media addresses, size, bitrate, width and
     * height, and its own time values. Like the outer class it only stores what it is given;
     * duration is a field of its own and is not worked out from startTime and endTime.
     */
    public static class RecordListBean {

        private int bitrate;
        private String coverUrl;
        private int createTime;
        private int duration;
        private int endTime;
        private int height;
        private String id;
        private String mediaUrl;
        private String name;
        private int size;
        private int startTime;
        /**
         * This type is a String, while the outer class's type is an int, so the two cannot be
         * compared or assigned to each other directly.
         */
        private String type;
        /**
         * createTime and updateTime are kept alongside startTime and endTime; no accessor checks
         * that any of them are in order.
         */
        private int updateTime;
        private int width;

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public int getBitrate() {
            return bitrate;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getWidth() {
            return width;
        }

        public int getDuration() {
            return duration;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getMediaUrl() {
            return mediaUrl;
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

        public int getUpdateTime() {
            return updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}

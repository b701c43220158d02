/*
 * Carries the data for creating or editing a growth handbook: student, time span, cover,
 * background music, a merged video, the records and media details, plus an edit-mode flag and
 * handbook id. Setters store the given references as they are, so lists and nested beans are
 * shared with the caller rather than copied. The class is Serializable, and at runtime that also
 * needs every list element and nested object to be serializable.
 */
package com.lorlara.module_handbook.api.request;

import com.google.gson.annotations.SerializedName;
import com.lorlara.library_base.api.result.GrowthHandBookMediaListResult;
import com.lorlara.library_base.api.result.GrowthRecordListResult;

import java.io.Serializable;
import java.util.List;

public class GrowthHandBookCreateRequest implements Serializable {

    /**
     * 是否为编辑模式
     */
    private boolean isEditMode = false;

    /**
     * Since the field is named isEditMode, the accessors are isEditMode and setEditMode. Gson,
     * which reads fields, would write it under the key isEditMode because it is not transient.
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * 手册id
     */
    private String handbookId;
    /**
     * Stays null until set. Nothing here checks that an id is present when edit mode is on.
     */
    public String getHandbookId() {
        return handbookId;
    }

    public void setHandbookId(String handbookId) {
        this.handbookId = handbookId;
    }

    /**
     * 学生id
     */
    private String studentId;

    /**
     * 用户昵称
     */
    private String userName;
    /**
     * 关系
     */
    private String relation;
    /**
     * 课程
     */
    private String subject;
    /**
     * 开始时间
     */
    private int startTime;
    /**
     * 结束时间
     */
    private int endTime;

    /**
     * 封面url
     */
    private String coverUrl;

    /**
     * 音乐地址
     */
    private String bgmUrl;

    /**
     * 视频信息
     */
    private VideoInfoBean videoInfo;

    /**
     * 记录信息
     */
    private List<RecordListBean> recordList;

    /**
     * 手册媒体相关数据
     */
    @SerializedName("mediaList")
    private List<GrowthHandBookMediaListResult.ListBean> mediaInfoList;

    /**
     * 媒体合并数据
     */
    private GrowthRecordListResult mediaCompleteInfoResult;

    /**
     * 创建成长手册媒体集合
     */
    private List<String> mediaIdList;

    /**
     * Returns the caller's list itself, so changes made to it also change this request.
     */
    public List<String> getMediaIdList() {
        return mediaIdList;
    }

    public void setMediaIdList(List<String> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public List<GrowthHandBookMediaListResult.ListBean> getMediaInfoList() {
        return mediaInfoList;
    }

    public void setMediaInfoList(List<GrowthHandBookMediaListResult.ListBean> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public GrowthRecordListResult getMediaCompleteInfoResult() {
        return mediaCompleteInfoResult;
    }

    /**
     * Holds a whole GrowthRecordListResult next to the id and info lists. Nothing here keeps the
     * three consistent with one another.
     */
    public void setMediaCompleteInfoResult(GrowthRecordListResult mediaCompleteInfoResult) {
        this.mediaCompleteInfoResult = mediaCompleteInfoResult;
    }

    public String getBgmUrl() {
        return bgmUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * startTime and endTime are plain ints that default to 0. No setter checks that start does not
     * exceed end.
     */
    public int getEndTime() {
        return endTime;
    }

    public String getRelation() {
        return relation;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getSubject() {
        return subject;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Null until setVideoInfo is called, so callers must check it before reading its fields.
     */
    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Kept as given, and nothing here sorts the entries by objectTime.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Describes one merged video: width, height, duration with a separate type code, a proportion
     * value and the url. Every int defaults to 0.
     */
    public static class VideoInfoBean implements Serializable {
        /**
         * 视频时长
         */
        private int duration;
        /**
         * 视频时长类型
         */
        private int durationType;
        /**
         * 视频高
         */
        private int height;
        /**
         * 比例
         */
        private int proportion;
        /**
         * 视频合并之后的URL
         */
        private String url;
        /**
         * 视频宽
         */
        private int width;

        public int getDuration() {
            return duration;
        }

        public int getDurationType() {
            return durationType;
        }

        public int getHeight() {
            return height;
        }

        public int getProportion() {
            return proportion;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setDurationType(int durationType) {
            this.durationType = durationType;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * One record entry that refers to a media or text item by objectId, with an int time and a
     * string type, none of them validated.
     */
    public static class RecordListBean implements Serializable {
        /**
         * 媒体/纯文本数据ID
         */
        private String objectId;
        /**
         * 标识时间
         */
        private int objectTime;
        /**
         * 记录类型
         */
        private String objectType;

        public String getObjectId() {
            return objectId;
        }

        public int getObjectTime() {
            return objectTime;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectTime(int objectTime) {
            this.objectTime = objectTime;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }
    }
}

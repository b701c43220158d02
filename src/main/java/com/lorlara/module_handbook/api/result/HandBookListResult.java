/*
 * Holds one handbook entry of a list as a plain data object with no logic of its own: identity,
 * subject, type code, cover image, start and end times, an electronic-handbook URL and nested
 * video details. Every field is read and written only through its getter and setter pair. Two
 * boolean flags, for editing mode and for creation by the user, start as false until a setter
 * changes them. The nested VideoInfoBean groups the video's URL, size and duration.
 */
package com.lorlara.module_handbook.api.result;

public class HandBookListResult {
    private String id;
    private String subject;
    /**
     * 1 video handbook, 2 electronic (record) handbook; -1 and -2 are the video and electronic examples.
     */
    private int type;
    private String coverUrl;
    private int createBySystem;
    /**
     * Start and end times are kept as raw long values; nothing here converts them or checks that
     * end comes after start.
     */
    private long startTime;
    private long endTime;
    /**
     * Null until set; nothing in this class ties it to the type code, so callers must check it
     * before reading its fields.
     */
    private VideoInfoBean videoInfo;
    private String eHandbookUrl;
    /***
     * 是否是编辑状态
     */
    private boolean isEditing = false;
    /**
     * Starts false like isEditing, so a freshly built or parsed entry counts as not created by the
     * user until setCreateBySelf(true) is called.
     */
    private boolean isCreateBySelf = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCreateBySystem() {
        return createBySystem;
    }

    public void setCreateBySystem(int createBySystem) {
        this.createBySystem = createBySystem;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * The getter and setter keep the field's name with a lowercase "e" after get and set, so
     * callers must use these exact names.
     */
    public String geteHandbookUrl() {
        return eHandbookUrl;
    }

    public void seteHandbookUrl(String eHandbookUrl) {
        this.eHandbookUrl = eHandbookUrl;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public boolean isCreateBySelf() {
        return isCreateBySelf;
    }

    public void setCreateBySelf(boolean createBySelf) {
        isCreateBySelf = createBySelf;
    }

    /**
     * Video details for an entry: URL, width, height and duration, plus proportion and
     * durationType stored as given with no checks or conversions.
     */
    public static class VideoInfoBean {
        private String url;
        private int proportion;
        private int width;
        private int height;
        private int duration;
        private int durationType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDurationType() {
            return durationType;
        }

        public void setDurationType(int durationType) {
            this.durationType = durationType;
        }
    }
}

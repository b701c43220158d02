/*
 * Carries one page of media entries together with paging counters and an item list. Each ListBean
 * entry refers to an object by id and type and wraps a MediaInfoBean holding the media URLs,
 * length and dimensions. The outer class and both nested classes implement Serializable, so the
 * whole result can be written with Java serialization as long as the list implementation is
 * serializable too.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and copies written earlier fail to read with InvalidClassException.
 */
public class GrowthHandBookMediaListResult implements Serializable {

    /**
     * Paging counters are plain ints stored as received and read as 0 when absent; nothing here
     * computes pages from them.
     */
    private int count;
    private int currentPage;
    private int inChooseDate;
    private int perPage;
    /**
     * Separate from the mediaId carried by each ListBean entry.
     */
    private String mediaId;

    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getInChooseDate() {
        return inChooseDate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMediaId() { return mediaId; }

    public int getPerPage() {
        return perPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setInChooseDate(int inChooseDate) {
        this.inChooseDate = inChooseDate;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * Must stay Serializable, since serializing the outer list fails with NotSerializableException
     * if any element is not.
     */
    public static class ListBean implements Serializable{

        private String mediaId;
        private MediaInfoBean mediaInfo;
        private int mediaType;
        private String objectId;
        private String objectType;
        /**
         * The field is named time while its accessors say objectTime, so a field-based JSON mapper
         * reads the key time.
         */
        private int time;

        public String getMediaId() {
            return mediaId;
        }

        public MediaInfoBean getMediaInfo() {
            return mediaInfo;
        }

        public int getMediaType() {
            return mediaType;
        }

        public String getObjectId() {
            return objectId;
        }

        public int getObjectTime() {
            return time;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaInfo(MediaInfoBean mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectTime(int time) {
            this.time = time;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        /**
         * Width and height are floats and duration an int, unlike the double duration used for
         * files elsewhere.
         */
        public static class MediaInfoBean implements Serializable {

            private String coverUrl;
            private int duration;
            private float height;
            private String url;
            private float width;

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getDuration() {
                return duration;
            }

            public float getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public float getWidth() {
                return width;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(float width) {
                this.width = width;
            }
        }
    }
}

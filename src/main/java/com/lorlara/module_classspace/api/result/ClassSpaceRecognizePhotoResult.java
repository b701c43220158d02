/*
 * Holds photo matches as a count and a list of PhototListBean entries, each with an id, a float
 * file size and three url strings. Everything is stored and read through plain getters and
 * setters.
 */
package com.lorlara.module_classspace.api.result;

import java.util.List;

public class ClassSpaceRecognizePhotoResult {
    /**
     * Set separately from phototList. Nothing here keeps it equal to the list's size.
     */
    private int count;
    private List<PhototListBean> phototList;

    public int getCount() {
        return count;
    }

    public List<PhototListBean> getPhototList() {
        return phototList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPhototList(List<PhototListBean> phototList) {
        this.phototList = phototList;
    }

    /**
     * Static nested, so entries can be made without an outer instance.
     */
    public static class PhototListBean {
        private float fileSize;
        private String fileUrl;
        private String id;
        /**
         * Capitalised field name. Its accessors are getSDUrl and setSDUrl.
         */
        private String SDUrl;
        private String thumbnailUrl;

        public float getFileSize() {
            return fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getId() {
            return id;
        }

        public String getSDUrl() {
            return SDUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setFileSize(float fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSDUrl(String SDUrl) {
            this.SDUrl = SDUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}

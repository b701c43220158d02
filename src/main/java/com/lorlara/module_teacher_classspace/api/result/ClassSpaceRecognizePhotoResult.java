/*
 * Holds the outcome of a photo recognition query: a count and a list of photo entries. Each entry
 * is a nested PhototListBean with an ID, a float file size and three URL fields, fileUrl,
 * thumbnailUrl and SDUrl. The count is a separate field and is not derived from the list, so the
 * two can differ.
 */
package com.lorlara.module_teacher_classspace.api.result;

import java.util.List;

public class ClassSpaceRecognizePhotoResult {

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
     * Matches the photo fields of ClassSpaceFileListResult.FileListBean, but has no name, creator
     * or time data. thumbnailUrl is declared last and behaves like the other fields.
     */
    public static class PhototListBean {
        /**
         * A float, so large sizes lose precision past about seven significant digits.
         */
        private float fileSize;
        private String fileUrl;
        private String id;
        private String SDUrl;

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

        private String thumbnailUrl;

    }
}

/*
 * Holds a file listing result: a total count, a list of FileListBean entries and two storage
 * figures. Each FileListBean carries an entry's ids, names, urls, size, extension and int codes.
 * All values are set and read through plain getters and setters. Nothing in either class computes
 * or checks them, so keeping the fields consistent is up to whoever fills the object.
 */
package com.lorlara.module_classspace.api.result;

import java.util.List;

public class ClassSpaceFileListResult {
    private double companyUsedStorage;
    /**
     * Kept apart from fileList. No code here ties count to the size of fileList, so the two may
     * differ.
     */
    private int count;
    /**
     * Null until setFileList is called. The getter returns the stored reference, not a copy.
     */
    private List<FileListBean> fileList;
    /**
     * A double, like companyUsedStorage, while each entry's fileSize below is a float.
     */
    private double teacherUsedStorage;

    public double getCompanyUsedStorage() {
        return companyUsedStorage;
    }

    public int getCount() {
        return count;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public double getTeacherUsedStorage() {
        return teacherUsedStorage;
    }

    public void setCompanyUsedStorage(double companyUsedStorage) {
        this.companyUsedStorage = companyUsedStorage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setTeacherUsedStorage(double teacherUsedStorage) {
        this.teacherUsedStorage = teacherUsedStorage;
    }

    /**
     * Static nested, so entries can be built without an outer ClassSpaceFileListResult instance.
     */
    public static class FileListBean {
        private String coverUrl;
        /**
         * An int, so no value outside the int range can be held here.
         */
        private int createTime;
        private String createUserId;
        private String createUserName;
        private String fileExtension;
        private float fileSize;
        private String fileUrl;
        private String id;
        private int level;
        private String name;
        /**
         * Named with a leading capital. Its accessors are getSDUrl and setSDUrl.
         */
        private String SDUrl;
        private String thumbnailUrl;
        private int type;

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public float getFileSize() {
            return fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getSDUrl() {
            return SDUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getType() {
            return type;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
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

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The parameter shares the field's name, so this.SDUrl is needed to write the field rather
         * than the parameter.
         */
        public void setSDUrl(String SDUrl) {
            this.SDUrl = SDUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

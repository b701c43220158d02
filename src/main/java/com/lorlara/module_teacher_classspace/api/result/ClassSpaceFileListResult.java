/*
 * Holds one page of a class space file listing together with two storage usage figures, one for
 * the company and one for the teacher. Each entry in the list is a nested FileListBean. It carries
 * the item's ID, name, creator, extension, size, several URLs, a creation time and int level and
 * type codes. Every member is a plain field behind an unchecked getter and setter.
 */
package com.lorlara.module_teacher_classspace.api.result;

import java.util.List;

public class ClassSpaceFileListResult {
    /**
     * Both storage figures are doubles, and no unit is fixed in this class.
     */
    private double companyUsedStorage;
    /**
     * count is kept apart from fileList, so it need not equal fileList.size(). For example, a page
     * may hold fewer entries than count reports.
     */
    private int count;
    /**
     * This is null until set, and the list is stored and returned without copying.
     */
    private List<FileListBean> fileList;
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
     * A single listing entry. Its level and type are bare ints that have no meaning defined in
     * this class.
     */
    public static class FileListBean {
        private String coverUrl; // 封面url
        /**
         * Because createTime is an int, any time value held here is limited to the int range, at
         * most 2147483647.
         */
        private int createTime; // 创建时间
        private String createUserId; // 创建人Id
        private String createUserName; // 创建人名称
        private String fileExtension; // 文件扩展名
        /**
         * A float holds only about seven significant digits, so a size of 123456789 is stored as
         * 123456792.
         */
        private float fileSize; // 文件大小
        private String fileUrl; //文件路径
        private String id; // 文件唯一标识
        private int level;
        private String name; //名称
        private String thumbnailUrl; // 缩略图路径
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

        public void setSDUrl(String SDUrl) {
            this.SDUrl = SDUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * SDUrl is declared after the accessors but is an ordinary instance field, and its
         * accessors keep the capitalized name unchanged.
         */
        private String SDUrl;
    }
}

package com.lorlara.module_teacher_classnotice.api.result;

import com.lorlara.library_base.bean.FileListBean;

import java.util.List;

/**
 * A published notice in one class: its html content, who sent it and when (epoch seconds), how many
 * of the class read and signed it, whether it was revoked (isDeleted 1), its documents and links
 * (uploadList) and older attachments (attachFile).
 */
public class ClassNoticeDetailResult {
    private String id;
    private String title;
    private String content;
    private String gradeName;
    private String className;
    private String createUserName;
    private long sendTime;
    private int readCount;
    private int sendCount;
    private int signCount;
    private int needSign;
    private int isDeleted;
    private List<FileListBean> uploadList;
    private List<AttachFileBean> attachFile;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getNeedSign() {
        return needSign;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public List<FileListBean> getUploadList() {
        return uploadList;
    }

    public List<AttachFileBean> getAttachFile() {
        return attachFile;
    }

    public static class AttachFileBean {
        private String fileName;
        private String filePath;

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}

package com.lorlara.module_teacher_classnotice.api.request;

import com.lorlara.library_base.bean.FileListBean;

import java.util.List;

/**
 * A notice to publish: title (name), html content, the classes it goes to, whether parents sign
 * it (needSign 1) and its documents and links.
 */
public class ClassNoticeCreateRequest {
    private String name;
    private String contentNew;
    /**
     * Ids of the classes that receive the notice.
     */
    private List<String> classIds;
    /**
     * Set to 1 when parents must sign the notice.
     */
    private int needSign;
    /**
     * The documents and links sent with the notice. Nothing in this class reads it back.
     */
    private List<FileListBean> uploadList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentNew() {
        return contentNew;
    }

    public void setContentNew(String contentNew) {
        this.contentNew = contentNew;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public int getNeedSign() {
        return needSign;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
    }

    public void setUploadList(List<FileListBean> uploadList) {
        this.uploadList = uploadList;
    }
}

/*
 * Holds the data for the electronic handbook preview screen: the student, subject, cover image,
 * author, a start and end time range, and the records to show. Each record is the record bean
 * nested in the growth handbook create request. It is a plain mutable holder with a getter and
 * setter per field and no logic or validation.
 */
package com.lorlara.module_handbook.bean;

import com.lorlara.module_handbook.api.request.GrowthHandBookCreateRequest;

import java.util.List;

/**
 * 电子手册预览界面的数据基类
 */
public class HandBookElectronicPreviewBean {

    private String studentId;
    private String subject;
    private String coverUrl;
    /**
     * Start and end are stored as plain ints, and nothing here enforces a unit or an order between
     * them.
     */
    private int startTime;
    private int endTime;
    private String author;
    private List<GrowthHandBookCreateRequest.RecordListBean> recordList;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public List<GrowthHandBookCreateRequest.RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GrowthHandBookCreateRequest.RecordListBean> recordList) {
        this.recordList = recordList;
    }

}

/*
 * Plain data holder for one course homework item, read and written through getter and setter
 * pairs. Setters store values as given with no checks, and no relation among the fields is
 * enforced. Unset String fields stay null and unset int fields stay 0.
 */
package com.lorlara.module_coursecenter.bean;

/**
 * <pre>
 *     desc   : 课程作业bean
 * </pre>
 */
public class CourseHomeworkListBean {

    /**
     * 内容
     */
    private String homeworkContent;
    /**
     * 作业id
     */
    private String homeworkId;
    /**
     * 排序
     */
    private String homeworkOrderDesc;
    /**
     * 标题
     */
    private String homeworkTitle;
    /**
     * 作业类型
     */
    private int homeworkType;
    /**
     * 作业状态
     */
    private int status;
    /**
     * 已交作业数量
     */
    private int submitNum;
    /**
     * 总数量
     */
    private int totalNum;
    /**
     * 类型
     */
    private int type;

    /**
     * Returns null until set, so callers rendering the content must handle a missing value.
     */
    public String getHomeworkContent() {
        return homeworkContent;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * The ordering value is kept as text, so any comparison of two values is lexical: "10" sorts
     * before "9" unless it is parsed as a number first.
     */
    public String getHomeworkOrderDesc() {
        return homeworkOrderDesc;
    }

    public void setHomeworkOrderDesc(String homeworkOrderDesc) {
        this.homeworkOrderDesc = homeworkOrderDesc;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * Status, type and homeworkType are raw ints whose meanings are not defined here, so any
     * code-to-meaning mapping lives with the callers.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Nothing ties this count to totalNum: it may exceed it, and both may be 0. A caller computing
     * a ratio such as 3 of 10 must guard the zero total.
     */
    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

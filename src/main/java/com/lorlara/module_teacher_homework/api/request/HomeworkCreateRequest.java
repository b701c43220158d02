/*
 * Carries every field of a single homework. That covers title and text content, an audio link with
 * its duration, resource and video lists, target classes by id plus a class name string, and
 * course and lesson identifiers. It also holds deadline and send time, the type, offline and
 * visibility flags, and an id and a draft id. Accessors pass values straight through with no
 * checks or copies. Unlike the other request classes here, it implements Serializable.
 */
package com.lorlara.module_teacher_homework.api.request;

import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class shape, and
 * adding or removing fields changes it. Serializing an instance also needs the element types of
 * its lists to be serializable.
 */
public class HomeworkCreateRequest implements Serializable {

    private String     audio;
    private int        audioDuration;
    /**
     * Classes are given both as this id list and as the separate classNameList string. Nothing
     * here keeps the two consistent.
     */
    private List<String>  classIds;
    private String     classNameList;
    private String     content;
    private String     courseId;
    /**
     * deadline and sendTime are longs here but ints in
     * HomeworkBatchCreateRequest.HomeworkListBean.
     */
    private long       deadline;
    /**
     * Both draftId and id are plain strings that stay null until set. Nothing here requires either
     * one or relates them.
     */
    private String     draftId;
    private int        homeworkType;
    private String       id;
    /**
     * This is an int flag, like isVisible, and it reads as 0 when unset.
     */
    private int        isOffline;
    private int        isVisible;
    private String       lessonId;
    private int        lessonType;
    /**
     * Both lists are kept by reference through their setters, so the caller's later edits are
     * visible here.
     */
    private List<HomeworkResourceBean> resourceList;
    private long       sendTime;
    private String     title;
    /**
     * This list reuses the nested VideoInfoBean type from TeacherHomeworkDetailResult rather than
     * declaring its own.
     */
    private List<TeacherHomeworkDetailResult.VideoInfoBean> videoInfo;

    public String getAudio() {
        return audio;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public String getClassNameList() {
        return classNameList;
    }

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getDraftId() {
        return draftId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public String getId() {
        return id;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public List<HomeworkResourceBean> getResourceList() {
        return resourceList;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public List<TeacherHomeworkDetailResult.VideoInfoBean> getVideoInfo() {
        return videoInfo;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setClassNameList(String classNameList) {
        this.classNameList = classNameList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setResourceList(List<HomeworkResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoInfo(List<TeacherHomeworkDetailResult.VideoInfoBean> videoInfo) {
        this.videoInfo = videoInfo;
    }
}

/*
 * Collects the identifiers for one picture-book resource, course, lesson, level and student,
 * together with a fileData string and a version. Ids and version are Strings returned exactly as
 * stored. resourceType is an int that reads 0 until set.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewPictureBookResourceInfo {
    private String auts;
    private String courseId;
    /**
     * Arbitrary string payload with no format check; it stays null until setFileData is called.
     */
    private String fileData;
    private String lessonId;
    private String levelId;
    private String resourceId;
    private int resourceType;
    /**
     * Kept as text, so comparing versions with String.compareTo orders "10" before "9", because it
     * compares character by character.
     */
    private String resourceVersion;
    private String studentId;
    private String userId;

    public String getCourseId() {
        return courseId;
    }

    public String getFileData() {
        return fileData;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}

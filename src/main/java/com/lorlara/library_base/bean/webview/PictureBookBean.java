/*
 * Carries the values needed to open a picture-book page as one Serializable object, so it can
 * travel as a single Intent or Bundle extra. It can be built empty and filled through the setters,
 * or built with the long constructor. Every accessor just reads or writes its field, with no
 * checks or copies.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class PictureBookBean implements Serializable {
    private String urlParameters;
    private String openUrl;
    private String videoUrl;
    private String resourceId;
    /**
     * The only primitive field. An instance made by the no-argument constructor has 0 here and
     * null in every String field.
     */
    private int resourceType;
    private String userId;
    private String courseId;
    private String levelId;
    private String lessonId;
    private String resourceVersion;
    private String auth;
    private String name;
    private String phoneNo;
    private String sex;

    /**
     * Leaves every field at its default value; fill it in through the setters.
     */
    public PictureBookBean() {
    }

    /** from: who opens the book (1 = the course centre); the page does not read it. */
    public PictureBookBean(String urlParameters, String openUrl, String auth, String name, String phoneNo, String sex,
                           String userId, String courseId, String lessonId, String levelId, String resourceId,
                           int resourceType, String resourceVersion, String videoUrl, int from) {
        // The parameters come in a different order from the fields: auth, name, phoneNo and sex
        // come before the ids, and lessonId comes before levelId. All of these are Strings, so
        // swapping two neighbours at a call site still compiles and quietly stores the values
        // under the wrong names.
        this.urlParameters = urlParameters;
        this.openUrl = openUrl;
        this.auth = auth;
        this.name = name;
        this.phoneNo = phoneNo;
        this.sex = sex;
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.levelId = levelId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.resourceVersion = resourceVersion;
        // The value of from is not stored, and no getter returns it.
        this.videoUrl = videoUrl;
    }

    /**
     * The accessors below store and return references exactly as given, so a null or empty string
     * passes through unchanged.
     */
    public String getUrlParameters() {
        return urlParameters;
    }

    public void setUrlParameters(String urlParameters) {
        this.urlParameters = urlParameters;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

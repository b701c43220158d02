/*
 * Mutable holder for a list of group ids, an image path, a space id and a student id, each with a
 * plain getter and setter.
 */
package com.lorlara.module_classspace.api.request;

import java.util.List;

public class ClassSpaceRecognizePhotoRequest {
    private List<String> groupIds;
    private String imagePath;
    private String spaceId;
    private String studentId;

    public List<String> getGroupIds() {
        return groupIds;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getStudentId() {
        return studentId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGroupIds.
     */
    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}

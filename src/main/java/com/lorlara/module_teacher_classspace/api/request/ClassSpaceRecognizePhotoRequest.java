/*
 * Bundles an image path, a class space ID and a list of person-group IDs for a photo recognition
 * request. The list reference is stored and returned as given, without copying.
 */
package com.lorlara.module_teacher_classspace.api.request;

import java.util.List;

public class ClassSpaceRecognizePhotoRequest {
    private List<String> groupIds; // 人员组id
    private String imagePath; // 图片路径
    private String spaceId; // 班级空间id

    public List<String> getGroupIds() {
        return groupIds;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}

/*
 * Holds only the id of the moment to delete, stored in a field named momentsId.
 */
package com.lorlara.module_teacher_moment.api.request;

// 删除自己的动态

public class MomentDeleteRequest {

    /**
     * momentsId (string): 动态Id
     */

    private String momentsId;

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

}

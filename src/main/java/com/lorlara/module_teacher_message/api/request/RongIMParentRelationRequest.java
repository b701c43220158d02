package com.lorlara.module_teacher_message.api.request;

/**
 * Is this parent (IM id) still related to this student?
 */
public class RongIMParentRelationRequest {

    /**
     * ParentDetailActivity serializes this with Gson, so the field names are the request keys.
     */
    private String userId;
    private String studentId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}

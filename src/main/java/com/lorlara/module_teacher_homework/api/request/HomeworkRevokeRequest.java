/*
 * Identifies a homework to revoke by homeworkId together with a merchantId, and both strings stay
 * null until set.
 */
package com.lorlara.module_teacher_homework.api.request;

public class HomeworkRevokeRequest {

    private String homeworkId;
    private String merchantId;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}

package com.lorlara.module_message.api.result;

/**
 * One IM contact (a teacher of the child): targetId is the IM user id.
 */
public class RongIMContactListResult {

    /**
     * This is the IM user id of the contact. There are only getters, so the fields are filled when
     * the reply is parsed.
     */
    private String targetId;
    private String name;
    private String avatar;
    private String remark;

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }
}

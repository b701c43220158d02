package com.lorlara.module_message.api.result;

/**
 * A teacher's contact card; role 1 teacher, 2 coach, 3 instructor, 4 teacher, 5 staff.
 */
public class RongIMContactDetailResult {

    private String name;
    private String avatar;
    /**
     * See the codes in the class comment. Both 1 and 4 mean teacher.
     */
    private int role;
    private String remark;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }

    public String getRemark() {
        return remark;
    }
}

/*
 * Entity for one chat user's profile, stored as a row of RONG_IMUSER_INFO: ids, names, remark,
 * role, avatar, student id, initial, sex and a profile-view flag. RongIMUserInfoDao builds it with
 * the all-fields constructor in column order, refills an existing object through the setters, and
 * saves it through the getters.
 */
package com.lorlara.library_base.rongcloud.db;

public class RongIMUserInfo {
    /**
     * Primary key, supplied by the caller; the DAO stores it as INDEX_ID and never takes it from
     * SQLite's row id.
     */
    private String indexId;
    private String userId;
    private  String nickName;
    private  String displayName;
    private  String remark;
    /**
     * Is 1 only for objects made with the no-arg constructor; the all-fields constructor and both
     * readEntity methods replace it with the given or stored value.
     */
    private int role = 1;
    private  String avatar;
    private  String studentId;
    private  String initial;
    /**
     * Kept in a NOT NULL integer column; it is 0 when never set.
     */
    private int sex;
    /**
     * Saved as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean viewStudentProfile;

    public RongIMUserInfo(String indexId, String userId, String nickName,
            String displayName, String remark, int role, String avatar,
            String studentId, String initial, int sex, boolean viewStudentProfile) {
        this.indexId = indexId;
        this.userId = userId;
        this.nickName = nickName;
        this.displayName = displayName;
        this.remark = remark;
        this.role = role;
        this.avatar = avatar;
        this.studentId = studentId;
        this.initial = initial;
        this.sex = sex;
        this.viewStudentProfile = viewStudentProfile;
    }

    public RongIMUserInfo() {
    }
    public String getAvatar() {
        return this.avatar;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    public String getIndexId() {
        return this.indexId;
    }
    public String getInitial() {
        return this.initial;
    }
    public String getNickName() {
        return this.nickName;
    }
    public String getRemark() {
        return this.remark;
    }
    public int getRole() {
        return this.role;
    }
    public int getSex() {
        return this.sex;
    }
    public String getStudentId() {
        return this.studentId;
    }
    public String getUserId() {
        return this.userId;
    }
    public boolean isViewStudentProfile() {
        return this.viewStudentProfile;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }
    public void setInitial(String initial) {
        this.initial = initial;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRole(int role) {
        this.role = role;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setViewStudentProfile(boolean viewStudentProfile) {
        this.viewStudentProfile = viewStudentProfile;
    }


}

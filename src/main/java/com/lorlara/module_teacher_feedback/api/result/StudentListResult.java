/*
 * Holds one student's row in the send-feedback student picker: identity fields plus flags for
 * selection, current selection, filling in and revocation. The two fill-in flags are tied one way:
 * either setter passing true sets both, so isFillIn() reports true once either has been set true.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;

/**
 * 教学反馈-发送 学生列表
 */
public class StudentListResult implements Serializable {

    private String id; //学生 id
    private String name; //学生名
    private String avatar; //学生头像
    private int sex; //性别

    /**
     * Starts true, so a newly built row counts as selected until setSelect(false) is called.
     */
    private boolean select = true; // 是否选择这个学生
    private boolean currentSelect = false; // 是否当前选择这个学生
    private boolean fillIn = false; // 是否填写这个学生
    /**
     * Setting either flag back to false clears only that one: after setFillIn(true) then
     * setFillIn(false), fillIn is false but this stays true, so isFillIn() still returns true.
     */
    private boolean isFillIn = false; // 是否填写这个学生，与 fillIn 同步置为 true
    private boolean revoke = false; // 是否撤回

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns only this field, while isFillIn() also checks fillIn; after setFillIn(true) then
     * setIsFillIn(false), this returns false while isFillIn() returns true.
     */
    public boolean getIsFillIn() {
        return isFillIn;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public boolean isCurrentSelect() {
        return currentSelect;
    }

    public boolean isFillIn() {
        if (isFillIn) {
            return true;
        }
        return fillIn;
    }

    public boolean isRevoke() {
        return revoke;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrentSelect(boolean currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Passing true also sets isFillIn; passing false leaves isFillIn as it was.
     */
    public void setFillIn(boolean fillIn) {
        this.fillIn = fillIn;
        if (fillIn) {
            this.isFillIn = true;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFillIn(boolean fillIn) {
        isFillIn = fillIn;
        if (fillIn) {
            this.fillIn = true;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRevoke(boolean revoke) {
        this.revoke = revoke;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Prints select, currentSelect and revoke under is-prefixed labels, and prints both
        // fill-in fields separately rather than the combined isFillIn() result.
        return "StudentListResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", isSelect=" + select +
                ", isCurrentSelect=" + currentSelect +
                ", isFillIn=" + isFillIn  +
                ", fillIn=" + fillIn  +
                ", isRevoke=" + revoke  +
                '}';
    }
}

/*
 * Pairs a moment id with an int block flag for a visibility request; an unset flag stays 0, the
 * not-blocked value noted above.
 */
package com.lorlara.module_teacher_moment.api.request;

/**
 * 朋友圈可见范围
 * Params：isBlocked：是否屏蔽，0：不屏蔽，1:屏蔽
 * momentsId：朋友圈Id
 */

public class MomentVisibleRangeRequest {

    private int isBlocked;
    private String momentsId;

    public int getIsBlocked() {
        return isBlocked;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }
}

/*
 * Asks for a slice of like or comment messages, chosen by message type and by a start index plus a
 * page size.
 */
package com.lorlara.module_teacher_moment.api.request;

// 点赞评论消息列表

public class MomentMessageListRequest {

    /**
     * momentType (number): 消息类型（1：点赞，2：评论）,
     * perPageCount (number): 每页条数,
     * startIndex (number): 起始下标
     */

    private int momentType;
    /**
     * momentType defaults to 0 when never set, and 0 is neither of the 1 or 2 values listed above.
     */
    private int perPageCount;
    private int startIndex;

    public int getMomentType() {
        return momentType;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

}

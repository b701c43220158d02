package com.lorlara.module_teacher_placebooking.api.result;

/**
 * A booking made by someone else, as the place's grid opens it: status as in MyBookingDetailResult, times in
 * seconds.
 */
public class OtherBookingDetailResult {
    /**
     * Public fields, read directly without getters.
     */
    public String name;
    public String remark;
    public int status;
    /**
     * Seconds as long, while the other booking results use int.
     */
    public long startTime;
    public long endTime;
    public long createTime;
    public UserInfoBean userInfo;

    public static class UserInfoBean {
        public String username;
    }
}

/*
 * Read-only holder for one booking. The fields have no setters and no constructor here, so they
 * are filled from outside the class. UserInfoBean is also reused by the review list results for
 * the applicant.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * One booking as its applicant and its reviewers see it. status: 1 reviewing, 2 passed, -1 refused, -2 revoked;
 * each reviewer's status: 0 pending, 1 passed, -1 refused. Times in seconds.
 */
public class MyBookingDetailResult {
    private String name;
    private String companyName;
    private String location;
    private String remark;
    private int capacity;
    /**
     * A numeric flag, not a boolean, so callers compare it against a value; PlaceDetailResult
     * documents the same field with 1 meaning bookings are reviewed.
     */
    private int needApproval;
    private int status;
    /**
     * These are epoch seconds stored in int, so widen before scaling to milliseconds, e.g. (long)
     * startTime * 1000. Any current seconds value times 1000 exceeds Integer.MAX_VALUE
     * (2147483647) in int arithmetic.
     */
    private int startTime;
    private int endTime;
    private int createTime;
    /**
     * None of the list or object fields is initialised here, so each stays null unless it was
     * filled; check before iterating or dereferencing.
     */
    private List<String> equipment;
    private UserInfoBean userInfo;
    private List<ApprovalInfoBean> approvalInfo;

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getNeedApproval() {
        return needApproval;
    }

    public int getStatus() {
        return status;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public List<String> getEquipment() {
        return equipment;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * One ApprovalInfoBean per reviewer. Its status codes differ from the booking-level status:
     * for example, 1 means passed here but reviewing there.
     */
    public List<ApprovalInfoBean> getApprovalInfo() {
        return approvalInfo;
    }

    /** The applicant. */
    public static class UserInfoBean {
        private String username;
        private String roleName;
        private String phoneCode;
        private String phoneNo;

        public String getUsername() {
            return username;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getPhoneNo() {
            return phoneNo;
        }
    }

    /** One reviewer and what they decided. */
    public static class ApprovalInfoBean {
        private String username;
        private int status;

        public String getUsername() {
            return username;
        }

        public int getStatus() {
            return status;
        }
    }
}

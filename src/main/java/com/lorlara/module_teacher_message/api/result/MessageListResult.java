/*
 * Models one page of a message-list response: paging figures plus a list of ListBean entries. Each
 * entry wraps a ContentBean whose many fields cover different message kinds, and a ContentBean may
 * in turn hold a list of ClassListBean entries. The nested types are static, so each can be built
 * on its own. Data moves only through setters and getters; nothing is computed, copied or checked.
 * ListBean keeps a boolean isLocalRead beside its int read field, so read state can be held in two
 * independent places.
 */
package com.lorlara.module_teacher_message.api.result;

import java.util.List;

public class MessageListResult {

    /**
     * count is stored apart from list; nothing ties it to list.size(), and list may be null while
     * count is not 0.
     */
    private int count;
    /**
     * No paging figure is derived here: with count 45 and perPage 20, a caller doing ceiling
     * division would expect lastPage 3, but this class stores whatever lastPage it is given.
     */
    private int currentPage;
    private int lastPage;
    private int perPage;
    /**
     * Null until setList is called; getList returns this same reference, so changes a caller makes
     * to the list are seen by this object too.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the message list; it is static, so it can be created without a
     * MessageListResult instance.
     */
    public static class ListBean {

        /**
         * Holds the entry's details; it is null until setContent is called, so readers must check
         * before use.
         */
        private ContentBean content;
        /**
         * An int here, while ContentBean has its own separate long createTime; setting one never
         * changes the other.
         */
        private int createTime;
        private String id;
        /**
         * isRecall, processed and read are int codes rather than booleans, so any int value set is
         * kept exactly as given.
         */
        private int isRecall;
        /**
         * object and objectId are separate Strings; nothing here checks that one is set whenever
         * the other is.
         */
        private String object;
        private String objectId;
        private int processed;
        private int read;
        /**
         * A boolean kept apart from the int read field; updating either leaves the other
         * untouched.
         */
        private boolean isLocalRead;
        /**
         * An int here, while ContentBean.type is a String, so the two levels hold their type
         * values in different forms.
         */
        private int type;

        public ContentBean getContent() {
            return content;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getIsRecall() {
            return isRecall;
        }

        public String getObject() {
            return object;
        }

        public String getObjectId() {
            return objectId;
        }

        public int getProcessed() {
            return processed;
        }

        public int getRead() {
            return read;
        }

        /**
         * The getter isLocalRead and the setter setLocalRead follow the boolean bean pattern for a
         * property named localRead, even though the field itself is named isLocalRead.
         */
        public boolean isLocalRead() {
            return isLocalRead;
        }

        public int getType() {
            return type;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRecall(int isRecall) {
            this.isRecall = isRecall;
        }

        public void setLocalRead(boolean localRead) {
            isLocalRead = localRead;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setProcessed(int processed) {
            this.processed = processed;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Flat holder for every detail field across message kinds. Fields that are never set stay
         * null or 0, so a reader must handle those defaults for any field its message kind does
         * not fill.
         */
        public static class ContentBean {

            private String address;
            /**
             * applyTime is a String, while startTime, endTime, remindTime and clockTime are ints
             * and createTime is a long, so time values arrive in more than one form.
             */
            private String applyTime;
            private int availability;
            private String campusName;
            /**
             * Nothing checks that startTime comes before endTime; both are stored as given.
             */
            private int endTime;
            private String gradeName;
            private String groundName;
            /**
             * leaveType, needSign, availability and reviewStatus are int codes kept as given, with
             * no range checks.
             */
            private int leaveType;
            private int needSign;
            private String outSideTitle;
            private String position;
            private String reason;
            private int remindTime;
            private String roleName;
            private int startTime;
            private String type;
            private String userName;
            private String visitorName;
            /**
             * Held as a String, so leading zeros or symbols in the value are kept as given.
             */
            private String visitorNumber;
            /**
             * applyCampName and applyCampTypeName form a name pair whose getters and setters
             * appear further down, after the main block of accessors.
             */
            private String applyCampName;
            private String applyCampTypeName;
            private String deviceName;
            private int clockTime;
            private String className;
            /**
             * Null until setClassList is called; getClassList returns the stored list itself, not
             * a copy.
             */
            private List<ClassListBean> classList;
            private String cover;
            private String url;
            private String title;
            /**
             * A String here, unlike ListBean.content, which is a ContentBean, so the same name
             * means different types at the two levels.
             */
            private String content;
            private String companyName;
            private String remark;
            private int reviewStatus;
            /**
             * A String id separate from ListBean.id; nothing in this class links the two.
             */
            private String userMessageId;
            /**
             * invitorName, inviteUserName and inviter are three independent String fields; setting
             * one leaves the others unchanged.
             */
            private String invitorName;
            private String inviteUserName;
            private String inviter;
            private String workerId;
            private String category;
            private String planName;
            /**
             * A long, so unlike the int time fields above it can hold values beyond 2,147,483,647.
             */
            private long createTime;
            private String titleDetail;

            public String getAddress() {
                return address;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public int getAvailability() {
                return availability;
            }

            public String getCampusName() {
                return campusName;
            }

            public int getEndTime() {
                return endTime;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getGroundName() {
                return groundName;
            }

            public int getLeaveType() {
                return leaveType;
            }

            public int getNeedSign() {
                return needSign;
            }

            public String getOutSideTitle() {
                return outSideTitle;
            }

            public String getPosition() {
                return position;
            }

            public String getReason() {
                return reason;
            }

            public int getRemindTime() {
                return remindTime;
            }

            public String getRoleName() {
                return roleName;
            }

            public int getStartTime() {
                return startTime;
            }

            public String getType() {
                return type;
            }

            public String getUserName() {
                return userName;
            }

            public String getVisitorName() {
                return visitorName;
            }

            public String getVisitorNumber() {
                return visitorNumber;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public void setAvailability(int availability) {
                this.availability = availability;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setGroundName(String groundName) {
                this.groundName = groundName;
            }

            public void setLeaveType(int leaveType) {
                this.leaveType = leaveType;
            }

            public void setNeedSign(int needSign) {
                this.needSign = needSign;
            }

            public void setOutSideTitle(String outSideTitle) {
                this.outSideTitle = outSideTitle;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setRemindTime(int remindTime) {
                this.remindTime = remindTime;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setVisitorName(String visitorName) {
                this.visitorName = visitorName;
            }

            public void setVisitorNumber(String visitorNumber) {
                this.visitorNumber = visitorNumber;
            }

            public String getApplyCampName() {
                return applyCampName;
            }

            public void setApplyCampName(String applyCampName) {
                this.applyCampName = applyCampName;
            }

            public String getApplyCampTypeName() {
                return applyCampTypeName;
            }

            public void setApplyCampTypeName(String applyCampTypeName) {
                this.applyCampTypeName = applyCampTypeName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getClockTime() {
                return clockTime;
            }

            public void setClockTime(int clockTime) {
                this.clockTime = clockTime;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ClassListBean> getClassList() {
                return classList;
            }

            public void setClassList(List<ClassListBean> classList) {
                this.classList = classList;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(int reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getUserMessageId() {
                return userMessageId;
            }

            public void setUserMessageId(String userMessageId) {
                this.userMessageId = userMessageId;
            }

            public String getInvitorName() {
                return invitorName;
            }

            public void setInvitorName(String invitorName) {
                this.invitorName = invitorName;
            }

            public String getInviteUserName() {
                return inviteUserName;
            }

            public void setInviteUserName(String inviteUserName) {
                this.inviteUserName = inviteUserName;
            }

            public String getInviter() {
                return inviter;
            }

            public void setInviter(String inviter) {
                this.inviter = inviter;
            }

            public String getWorkerId() {
                return workerId;
            }

            public void setWorkerId(String workerId) {
                this.workerId = workerId;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getTitleDetail() {
                return titleDetail;
            }

            public void setTitleDetail(String titleDetail) {
                this.titleDetail = titleDetail;
            }

            /**
             * One class entry in classList; it is declared final, so unlike the other nested beans
             * it cannot be subclassed.
             */
            public static final class ClassListBean {
                /**
                 * classId is a String kept separately from className.
                 */
                private String classId;
                private String className;
                /**
                 * grade holds an int while gradeName holds text; nothing keeps the two in step.
                 */
                private int grade;
                private String gradeName;

                public String getClassId() {
                    return classId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public int getGrade() {
                    return grade;
                }

                public void setGrade(int grade) {
                    this.grade = grade;
                }

                public String getGradeName() {
                    return gradeName;
                }

                public void setGradeName(String gradeName) {
                    this.gradeName = gradeName;
                }
            }
        }
    }
}

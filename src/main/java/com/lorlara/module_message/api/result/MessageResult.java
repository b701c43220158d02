/*
 * Holds one page of messages: a count, the current page, the page size, a last page and a list of
 * ListBean entries. Each ListBean has a nested ContentBean with fifteen string fields, plus scalar
 * fields such as createTime, isRecall, read and type. isLocalRead sits beside the read int as a
 * separate local flag. Every class is a plain mutable bean; getters return exactly what the
 * setters stored, with no copies or checks.
 */
package com.lorlara.module_message.api.result;

import java.util.List;

public class MessageResult {

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Taken exactly as set; this class does not compute it from count and perPage.
     */
    private int lastPage;
    /**
     * This is null until set, and the list reference is stored as given, so changes made through
     * it afterwards show in getList.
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

    public List<ListBean> getList() {
        return list;
    }

    public int getPerPage() {
        return perPage;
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * Unlike MessageListResult.ListBean, content here is an object rather than a string, so its
     * fields are reached through getContent().
     */
    public static class ListBean {

        /**
         * This is null until set, so code reading getContent().getTitle() must first check
         * getContent() for null.
         */
        private ContentBean content;
        /**
         * Stored as an int, limited to the 32-bit signed range.
         */
        private int createTime;
        private String id;
        private int isRecall;
        /**
         * object and objectId are independent strings; nothing here keeps them consistent with
         * each other.
         */
        private String object;
        private String objectId;
        /**
         * This int is kept separate from the local isLocalRead boolean below; setting either
         * leaves the other unchanged.
         */
        private int read;
        /**
         * Unlike MessageListResult.ListBean, type has no initializer here, so it starts at 0.
         */
        private int type;
        //本地标记是否已读
        private boolean isLocalRead;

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

        public int getRead() {
            return read;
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

        public void setObject(String object) {
            this.object = object;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The getter is named isLocalRead, so bean introspection reports a property named
         * localRead; the flag starts false.
         */
        public boolean isLocalRead() {
            return isLocalRead;
        }

        public void setLocalRead(boolean localRead) {
            // Writes the field directly; no other field changes with it.
            isLocalRead = localRead;
        }

        /**
         * Holds fifteen nullable strings; none is required, so each getter returns null when its
         * value was never set. Getters and setters appear in alphabetical order, not in field
         * order.
         */
        public static class ContentBean {

            private String gradeName;
            private String applyUserName;
            private String relationName;
            private String companyName;
            private String className;
            private String category;
            private String title;
            private String studentName;
            private String content;
            private String cover;
            /**
             * Held as a String, so any leading zeros or separators survive unchanged.
             */
            private String applyUserPhoneNo;
            private String url;
            private String inviteUserName;
            private String userName;
            /**
             * A string id inside the content, separate from the entry's own id field.
             */
            private String userMessageId;


            public String getApplyUserName() {
                return applyUserName;
            }

            public String getApplyUserPhoneNo() {
                return applyUserPhoneNo;
            }

            public String getCategory() {
                return category;
            }

            public String getClassName() {
                return className;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
            }

            public String getGradeName() {
                return gradeName;
            }


            public String getInviteUserName() {
                return inviteUserName;
            }

            public String getRelationName() {
                return relationName;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUserMessageId() {
                return userMessageId;
            }

            public String getUserName() {
                return userName;
            }

            public void setApplyUserName(String applyUserName) {
                this.applyUserName = applyUserName;
            }

            public void setApplyUserPhoneNo(String applyUserPhoneNo) {
                this.applyUserPhoneNo = applyUserPhoneNo;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }


            public void setInviteUserName(String inviteUserName) {
                this.inviteUserName = inviteUserName;
            }

            public void setRelationName(String relationName) {
                this.relationName = relationName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUserMessageId(String userMessageId) {
                this.userMessageId = userMessageId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}

/*
 * Holds one page of comment records: count, currentPage and perPage sit next to the ListBean
 * entries. Each ListBean pairs a messageId and createTime with a DataBean that carries the
 * sender's avatar, id, type, name and sex and the message text. All classes only store and return
 * values; a list or nested bean stays null until its setter runs.
 */
package com.lorlara.module_teacher_trtc.api.result;

import java.util.List;

/**
 * 直播评论记录
 */
public class TRTCLiveCommetListResult {

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Setter and getter pass the same list object through without copying, so the page and its
     * caller share one list.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int createTime;
        /**
         * Null when no data was set, so callers reading the message text through getData need a
         * null check first.
         */
        private DataBean data;
        private String messageId;

        public int getCreateTime() {
            return createTime;
        }

        public DataBean getData() {
            return data;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public static class DataBean {

            private String avatar;
            private String customerId;
            /**
             * customerType and sex are int codes that this class does not define or restrict; both
             * read 0 when never set, just as a real 0 would.
             */
            private int customerType;
            private String message;
            private String name;
            private int sex;

            public String getAvatar() {
                return avatar;
            }

            public String getCustomerId() {
                return customerId;
            }

            public int getCustomerType() {
                return customerType;
            }

            public String getMessage() {
                return message;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public void setCustomerType(int customerType) {
                this.customerType = customerType;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }
}

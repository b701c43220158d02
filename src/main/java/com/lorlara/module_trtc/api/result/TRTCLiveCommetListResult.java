/*
 * Holds one page of entries in three nested levels. The outer holder has count, currentPage,
 * perPage and list; each ListBean has a createTime, a messageId and a DataBean; and each DataBean
 * has avatar, customerId, customerType, message, name and sex. The paging fields mirror those of
 * TRTCLiveCommetListRequest, but nothing here checks them against the list. Every level is a
 * mutable holder with getters and setters only.
 */
package com.lorlara.module_trtc.api.result;

import java.util.List;

public class TRTCLiveCommetListResult {

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * Null until setList runs; the getter hands back the stored reference itself.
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
         * Null until setData runs, so chaining getData().getMessage() throws a
         * NullPointerException for an entry whose data was never set.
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

        /**
         * Declared static inside ListBean, so it can be created without an enclosing ListBean
         * instance.
         */
        public static class DataBean {

            private String avatar;
            private String customerId;
            /**
             * customerType and sex are int codes with no meaning assigned in this code; both
             * default to 0.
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

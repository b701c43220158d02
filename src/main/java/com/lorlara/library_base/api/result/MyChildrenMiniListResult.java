/*
 * Result wrapping a list of entries, each a plain bean whose age reuses the nested AgeBean type
 * from MyChildrenMiniListRequest rather than a type of its own.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;
import java.util.List;

public class MyChildrenMiniListResult implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        /**
         * sex is an int code stored unchanged.
         */
        private int sex;
        private String avatar;
        /**
         * Written fully qualified because the type is nested in a request class in another
         * package; changing that request class changes what this result can hold.
         */
        private com.lorlara.library_base.api.request.MyChildrenMiniListRequest.ListBean.AgeBean age;
        private String name;
        /**
         * Held as a string rather than a boolean; any text is accepted and stored as given.
         */
        private String isPrimary;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public com.lorlara.library_base.api.request.MyChildrenMiniListRequest.ListBean.AgeBean getAge() {
            return age;
        }

        public void setAge(com.lorlara.library_base.api.request.MyChildrenMiniListRequest.ListBean.AgeBean age) {
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsPrimary() {
            return isPrimary;
        }

        public void setIsPrimary(String isPrimary) {
            this.isPrimary = isPrimary;
        }

    }
}

/*
 * Groups the settings of one function under a title; each sub-item has a numeric type, a title, a
 * tip and a status. Every field has a setter, so groups can be put together in code as well as
 * read from a response.
 */
package com.lorlara.module_classregister.bean;

import java.util.List;

/**
 * A function (logo is a drawable id) with its on/off settings; status 0 is on.
 */
public class ClassFunctionSettingListBean {
    private int logo;
    private String title;
    private List<ClassFunctionSubItemBean> subItemList;

    public int getLogo() { return logo; }
    public void setLogo(int logo) { this.logo = logo; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<ClassFunctionSubItemBean> getSubItemList() { return subItemList; }
    public void setSubItemList(List<ClassFunctionSubItemBean> subItemList) { this.subItemList = subItemList; }

    public static class ClassFunctionSubItemBean {
        /**
         * type tells the sub-items apart; nothing in this bean gives its values a meaning.
         */
        private int type;
        private String subTitle;
        private String subTip;
        private int status;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
        public String getSubTip() { return subTip; }
        public void setSubTip(String subTip) { this.subTip = subTip; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}

/*
 * Models a resource with scoring flags, a status, a total and a list of DataBean entries. Each
 * DataBean carries a title, manual and pass ints, and recTime, recUrl and recSorce values. The
 * outer class and the nested static class are plain holders: each accessor reads or writes one
 * field, with no validation. DataBean is also the element type of HomeworkRichTextBean's data
 * list.
 */
package com.lorlara.library_base.bean.homework;

import java.util.List;

public class RichLexueyuanBean {

    private int isAutoScore;
    private String resourceId;
    private String resourceName;
    private int right;
    private int status;
    private int total;
    private String type;
    /**
     * Null until setData runs; getData then returns the same list reference that was passed in,
     * without copying.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getIsAutoScore() {
        return isAutoScore;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getRight() {
        return right;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIsAutoScore(int isAutoScore) {
        this.isAutoScore = isAutoScore;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static, so it keeps no reference to an enclosing instance and can be built on its own with
     * new RichLexueyuanBean.DataBean().
     */
    public static class DataBean {
        private int manual;
        /**
         * Plain ints rather than booleans, so any int is stored; nothing here limits them to 0 or
         * 1.
         */
        private int pass;
        private String recSorce;
        /**
         * recTime is an int while recSorce is a String, so the two are never compared or converted
         * here.
         */
        private int recTime;
        private String recUrl;
        private String title;

        public int getManual() {
            return manual;
        }

        public int getPass() {
            return pass;
        }

        public String getRecSorce() {
            return recSorce;
        }

        public int getRecTime() {
            return recTime;
        }

        public String getRecUrl() {
            return recUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setManual(int manual) {
            this.manual = manual;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public void setRecSorce(String recSorce) {
            this.recSorce = recSorce;
        }

        public void setRecTime(int recTime) {
            this.recTime = recTime;
        }

        public void setRecUrl(String recUrl) {
            this.recUrl = recUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Holds one page of recommendation records, each RecommendDetail with a name, a long creation time
 * and an int money, plus an int lastPage.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class MyRecommend implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.MyRecommend.RecommendDetail> recommendDetails;
    private int lastPage;
    public java.util.List<com.lorlara.camp.bean.response.MyRecommend.RecommendDetail> getRecommendDetails() { return recommendDetails; }
    public int getLastPage() { return lastPage; }
    public static class RecommendDetail implements java.io.Serializable {
        private String name;
        /**
         * Unlike the string times in MyMsg, createTime here is a long; this class does not fix its
         * unit.
         */
        private long createTime;
        private int money;
        public String getName() { return name; }
        public long getCreateTime() { return createTime; }
        public int getMoney() { return money; }
    }
}


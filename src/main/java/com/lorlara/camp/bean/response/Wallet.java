/*
 * Holds a wallet balance and a list of Detail entries, each with a type name, an int type, a camp
 * name, a time string and an amount.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class Wallet implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.Wallet.Detail> details;
    /**
     * balance is a float field of its own, so it need not equal the sum of the detail amounts.
     */
    private float balance;
    public java.util.List<com.lorlara.camp.bean.response.Wallet.Detail> getDetails() { return details; }
    public float getBalance() { return balance; }
    public static class Detail implements java.io.Serializable {
        private String typeName;
        private String campName;
        private String time;
        private int type;
        private float money;
        public String getTypeName() { return typeName; }
        public String getCampName() { return campName; }
        public String getTime() { return time; }
        public int getType() { return type; }
        public float getMoney() { return money; }
    }
}


/*
 * Gathers reminder counts as ints (coupons, unread coupons, unpaid orders, unread messages and
 * others) along with one string tip and a total. total is a field of its own and is not computed
 * here, so it need not equal the sum of the other counts.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class RemindStatus implements java.io.Serializable {
    private int coupons;
    private int camperReport;
    private String myTermTips;
    private int unpaidOrder;
    private int total;
    private int unreadCoupons;
    private int traficInfo;
    private int termComment;
    private int termPhoto;
    private int unreadMsg;
    public int getCoupons() { return coupons; }
    public int getCamperReport() { return camperReport; }
    public String getMyTermTips() { return myTermTips; }
    public int getUnpaidOrder() { return unpaidOrder; }
    public int getTotal() { return total; }
    public int getUnreadCoupons() { return unreadCoupons; }
    public int getTraficInfo() { return traficInfo; }
    public int getTermComment() { return termComment; }
    public int getTermPhoto() { return termPhoto; }
    public int getUnreadMsg() { return unreadMsg; }
}


/*
 * Query for coupons on a camp term, with every field except termId preset, so a caller can set
 * only the term id. toString prints all five fields in a fixed order.
 */
package com.lorlara.camp.bean.request;

public class CampCouponCondition {
    private String available = "1";
    private String read = "";
    private String termId;
    private int parentalType = 0;
    /**
     * One unit by default; parentalType defaults to 0 and available defaults to "1".
     */
    private int quantity = 1;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getParentalType() {
        return parentalType;
    }

    public void setParentalType(int parentalType) {
        this.parentalType = parentalType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds the text through the getters, not the fields, so a subclass that overrides a getter
     * changes the output; a null termId prints as "null".
     */
    @Override
    public String toString() {
        return "available: " + getAvailable() + ", " + "read: " + getRead() + ", " +
                "termId: " + getTermId() + ", " + "parentalType: " + getParentalType() + ", " + "quantity: " + getQuantity();
    }
}

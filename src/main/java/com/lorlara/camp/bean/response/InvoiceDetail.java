/*
 * Carries one invoice's details as read-only values: a status name, a title, content, a tax id, an
 * int type and the amount, then the consignee's name, phone and address split into province, city
 * and district, and an express company and number.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class InvoiceDetail implements java.io.Serializable {
    private String statusName;
    private String title;
    private String content;
    private String taxId;
    private int type;
    /**
     * money is a float, so amounts are binary approximations; 0.1, for example, is not held
     * exactly, which matters when amounts are summed or compared.
     */
    private float money;
    private String consigneeName;
    private String phoneNo;
    private String province;
    private String city;
    private String district;
    private String address;
    private String expressCompany;
    private String expressNo;
    public String getStatusName() { return statusName; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getTaxId() { return taxId; }
    public int getType() { return type; }
    public float getMoney() { return money; }
    public String getConsigneeName() { return consigneeName; }
    public String getPhoneNo() { return phoneNo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
    public String getExpressCompany() { return expressCompany; }
    public String getExpressNo() { return expressNo; }
}


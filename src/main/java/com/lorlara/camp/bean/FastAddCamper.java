/*
 * Shorter camper body that Api.fastAddCamper sends to the addCamper endpoint; it is write-only,
 * with no getters. setIdentityType and setIdentityNo return the bean as Object, so chaining them
 * needs a cast.
 */
package com.lorlara.camp.bean;

// AUTO
public class FastAddCamper implements java.io.Serializable {
    private String camperName;
    private int camperType;
    /**
     * identityType is an int here, whereas CamperDetail keeps it as a String.
     */
    private int identityType;
    private String identityNo;
    private String phoneNo;
    private int sex;
    private String allergicHis;
    public void setCamperName(String camperName) { this.camperName = camperName; }
    public void setCamperType(int camperType) { this.camperType = camperType; }
    public Object setIdentityType(int identityType) { this.identityType = identityType; return this; }
    public Object setIdentityNo(String identityNo) { this.identityNo = identityNo; return this; }
    public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }
    public void setSex(int sex) { this.sex = sex; }
    public void setAllergicHis(String allergicHis) { this.allergicHis = allergicHis; }
}


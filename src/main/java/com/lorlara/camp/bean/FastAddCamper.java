package com.lorlara.camp.bean;

// AUTO
public class FastAddCamper implements java.io.Serializable {
    /**
     * Write-only request bean.
     */
    private String camperName;
    private int camperType;
    /**
     * identityType is an int here, while CamperDetail holds it as a String.
     */
    private int identityType;
    private String identityNo;
    private String phoneNo;
    private int sex;
    private String allergicHis;
    public void setCamperName(String a0) { this.camperName = a0; }
    public void setCamperType(int a0) { this.camperType = a0; }
    /**
     * Only this setter and setIdentityNo return this, typed as Object, so a chain needs a cast.
     * The void setters end any chain.
     */
    public Object setIdentityType(int a0) { this.identityType = a0; return this; }
    public Object setIdentityNo(String a0) { this.identityNo = a0; return this; }
    public void setPhoneNo(String a0) { this.phoneNo = a0; }
    public void setSex(int a0) { this.sex = a0; }
    public void setAllergicHis(String a0) { this.allergicHis = a0; }
}


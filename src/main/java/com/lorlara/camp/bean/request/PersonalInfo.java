package com.lorlara.camp.bean.request;

// AUTO
public class PersonalInfo implements java.io.Serializable {
    /**
     * Write-only request body. Fields not set stay null.
     */
    private String name;
    private String city;
    private String inviteCode;
    public void setName(String a0) { this.name = a0; }
    public void setCity(String a0) { this.city = a0; }
    public void setInviteCode(String a0) { this.inviteCode = a0; }
}


package com.lorlara.camp.bean.request;

// AUTO
public class BindMobile implements java.io.Serializable {
    /**
     * Write-only request body with no getters, so fields leave only through serialization or
     * reflection. Any setter left uncalled keeps its field null.
     */
    private String openId;
    private String avatar;
    private String captcha;
    private String location;
    private String mobile;
    private String name;
    private String pwd;
    private String unionId;
    private String countryNo;
    private String wechatInfoKey;
    public void setOpenId(String a0) { this.openId = a0; }
    public void setAvatar(String a0) { this.avatar = a0; }
    public void setCaptcha(String a0) { this.captcha = a0; }
    public void setLocation(String a0) { this.location = a0; }
    public void setMobile(String a0) { this.mobile = a0; }
    public void setName(String a0) { this.name = a0; }
    public void setPwd(String a0) { this.pwd = a0; }
    public void setUnionId(String a0) { this.unionId = a0; }
    public void setCountryNo(String a0) { this.countryNo = a0; }
    public void setWechatInfoKey(String a0) { this.wechatInfoKey = a0; }
}


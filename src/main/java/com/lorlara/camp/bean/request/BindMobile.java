/*
 * Request body for binding a mobile number to a sign-in. It carries the third-party ids (openId,
 * unionId, wechatInfoKey), profile data (name, avatar, location), the number with its countryNo
 * and captcha, and pwd. Values are only set through setters; nothing in the class reads them back.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class BindMobile implements java.io.Serializable {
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
    public void setOpenId(String openId) { this.openId = openId; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setCaptcha(String captcha) { this.captcha = captcha; }
    public void setLocation(String location) { this.location = location; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setName(String name) { this.name = name; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public void setCountryNo(String countryNo) { this.countryNo = countryNo; }
    public void setWechatInfoKey(String wechatInfoKey) { this.wechatInfoKey = wechatInfoKey; }
}


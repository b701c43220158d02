/*
 * Holds a user's profile and account data as a serializable object of strings and int flags. It
 * can be filled three ways: the no-argument constructor leaves every field null or 0 for later
 * setters, the eleven-argument constructor fills the first group of fields, and from overwrites
 * seventeen fields on an existing instance. Getters and setters each read or write a single field
 * with no checks.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class UserInfoResult implements Serializable {

    /**
     * from never writes auth, isDisabled or inMsEduGroup. Neither constructor sets isDisabled or
     * inMsEduGroup, so those two stay 0 unless their setters run.
     */
    private String auth;
    private String userId;
    private String avatar;
    private String area;
    /**
     * sex, isBindWechat, allowCreateClass, isDisabled and inMsEduGroup are ints, not booleans. The
     * class gives no meaning to their values, and a default object holds 0 in each.
     */
    private int sex;
    private int isBindWechat;
    private String name;
    private String phoneCode;
    private String phoneNo;
    private String logo;
    private String wechatInfoKey;
    private String remark;
    private String companyId;
    private String companyName;
    private int allowCreateClass;
    private String departmentName;
    private String merchantId;
    private String token;
    private int isDisabled;
    private int inMsEduGroup;

    /**
     * Fills only the eleven fields it takes. remark, companyId, companyName, departmentName,
     * merchantId and token stay null, and allowCreateClass stays 0, until from or the setters
     * supply them.
     */
    public UserInfoResult(String auth, String userId, String avatar, String area, int sex, int isBindWechat, String name, String phoneCode, String phoneNo, String logo, String wechatInfoKey) {
        this.auth = auth;
        this.userId = userId;
        this.avatar = avatar;
        this.area = area;
        this.sex = sex;
        this.isBindWechat = isBindWechat;
        this.name = name;
        this.phoneCode = phoneCode;
        this.phoneNo = phoneNo;
        this.logo = logo;
        this.wechatInfoKey = wechatInfoKey;
    }

    /**
     * Overwrites seventeen fields in place and keeps auth, isDisabled and inMsEduGroup as they
     * were, so calling it after the eleven-argument constructor keeps that auth. The parameter
     * order differs from the field order: remark is the seventh argument, between name and
     * phoneCode, and departmentName comes last after token. Positional callers must follow this
     * parameter list, not the field list. Null arguments are stored as given and replace the old
     * value.
     */
    public void from(String userId, String avatar, String area, int sex, int isBindWechat, String name, String remark, String phoneCode, String phoneNo, String logo, String wechatInfoKey,
                     String companyId, String companyName, int allowCreateClass, String merchantId, String token, String departmentName) {
        this.userId = userId;
        this.avatar = avatar;
        this.area = area;
        this.sex = sex;
        this.isBindWechat = isBindWechat;
        this.name = name;
        this.phoneCode = phoneCode;
        this.phoneNo = phoneNo;
        this.logo = logo;
        this.wechatInfoKey = wechatInfoKey;
        this.remark = remark;
        this.companyId = companyId;
        this.companyName = companyName;
        this.allowCreateClass = allowCreateClass;
        this.merchantId = merchantId;
        this.token = token;
        this.departmentName = departmentName;
    }


    public int getAllowCreateClass() {
        return allowCreateClass;
    }

    public String getArea() {
        return area;
    }

    public String getAuth() {
        return auth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getInMsEduGroup() {
        return inMsEduGroup;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public int getIsDisabled() {
        return isDisabled;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWechatInfoKey() {
        return wechatInfoKey;
    }

    public void setAllowCreateClass(int allowCreateClass) {
        this.allowCreateClass = allowCreateClass;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setInMsEduGroup(int inMsEduGroup) {
        this.inMsEduGroup = inMsEduGroup;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public void setIsDisabled(int isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWechatInfoKey(String wechatInfoKey) {
        this.wechatInfoKey = wechatInfoKey;
    }

    /**
     * Leaves every String null and every int 0, so an object made this way holds nothing until the
     * setters or from fill it.
     */
    public UserInfoResult() {
    }
}

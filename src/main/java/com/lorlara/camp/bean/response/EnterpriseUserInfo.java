/*
 * Holds the company name and e-mail that EnterpriseUserInfoActivity copies straight into its two
 * text views.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class EnterpriseUserInfo implements java.io.Serializable {
    private String enterpriseName;
    private String email;
    public String getEnterpriseName() { return enterpriseName; }
    public String getEmail() { return email; }
}


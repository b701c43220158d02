package com.lorlara.module_user.api.result;

/**
 * The user's enterprise certification: company, its logo, the user's name and the certification date.
 */
public class EnterpriseUserInfoResult {

    private String companyName;
    private String logo;
    private String name;
    /**
     * createTime stays a string; nothing here parses it as a date.
     */
    private String createTime;

    public String getCompanyName() {
        return companyName;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }
}

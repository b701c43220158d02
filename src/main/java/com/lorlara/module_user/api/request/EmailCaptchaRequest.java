/*
 * Two public String fields for an email captcha request, set directly without accessors.
 */
package com.lorlara.module_user.api.request;

public class EmailCaptchaRequest {
    public String userEmail;//人员邮箱
    public String enterpriseId;//企业ID
}
